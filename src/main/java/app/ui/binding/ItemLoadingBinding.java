/*
 * Holds a champion row's root, icon, name and circular progress indicator, all passed in by the
 * caller, and returns the row through getView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import view.ViewProvider;

/**
 * Binding of item_champ.xml: a champion's icon and name with its score as a progress ring.
 */
public final class ItemLoadingBinding implements ViewProvider {
    public final LinearLayout root;
    public final ShapeableImageView imageView;
    public final TextView name;
    public final CircularProgressIndicator progress;

    /**
     * References are stored as given; no lookup, inflation or null check happens here, so a wrong
     * or null view shows up only when a caller uses that field.
     */
    public ItemLoadingBinding(LinearLayout root, ShapeableImageView imageView, TextView name,
            CircularProgressIndicator progress) {
        this.root = root;
        this.imageView = imageView;
        this.name = name;
        this.progress = progress;
    }

    @Override
    public View getView() {
        return root;
    }
}
