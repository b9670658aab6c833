/*
 * Wraps a view that is itself the image, exposing it as both the ViewBinding root and the image
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;

/** View binding of layout image_item (its root is the image). */
public final class ImageItemBinding implements ViewBinding {
    private final ImageView rootView;
    public final ImageView image;

    private ImageItemBinding(ImageView rootView, ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    public ImageView getRoot() {
        return rootView;
    }

    public static ImageItemBinding bind(View rootView) {
        // Throws ClassCastException unless rootView is an ImageView; no child lookup is done.
        ImageView image = (ImageView) rootView;
        return new ImageItemBinding(image, image);
    }
}
