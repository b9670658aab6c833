/*
 * Holds the image-viewer layout's root FrameLayout, its GalleryImageView and its LoadingView, all
 * handed in by the caller; nothing here inflates or looks up views.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.dormetec.fenteria.view.GalleryImageView;
import com.dormetec.fenteria.view.LoadingView;

import view.ViewProvider;

/** View binding of layout fragment_image_viewer (the image viewer; ImageViewerFragment binds it itself). */
public final class FragmentImageViewerBinding implements ViewProvider {
    public final FrameLayout root;
    public final GalleryImageView image;
    public final LoadingView loadingView;

    /**
     * Stores the three views with no null checks, so any null passed in stays in the public
     * fields.
     */
    public FragmentImageViewerBinding(FrameLayout root, GalleryImageView image, LoadingView loadingView) {
        this.root = root;
        this.image = image;
        this.loadingView = loadingView;
    }

    public FrameLayout getRoot() {
        return root;
    }

    @Override public View getView() {
        return root;
    }
}
