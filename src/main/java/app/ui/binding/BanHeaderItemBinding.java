/*
 * Wraps a ban list header row: the root layout with its tier icon and tier name, all supplied by
 * the caller and stored as given; getView returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewProvider;

/** View binding for ban_header_item.xml (made by BanHeaderItemInflater): the tier icon and name. */
public final class BanHeaderItemBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final ImageView icon;
    public final TextView text;

    /**
     * All three views come from the caller; nothing here inflates or searches.
     */
    public BanHeaderItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon, @NonNull TextView text) {
        this.root = root;
        this.icon = icon;
        this.text = text;
    }

    @Override
    public View getView() {
        return root;
    }
}
