/*
 * Inflates the settings_item layout and binds its LinearLayout root with four required children:
 * name, subtitle, icon and value. inflate() checks them in a fixed order and throws a
 * NullPointerException naming the first missing id. getView() returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dormetec.fenteria.R;

import app.support.ViewFinder;

import view.ViewProvider;

public final class LinearImageTextBinding implements ViewProvider {
    public final LinearLayout root;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final TextView valueView;

    public LinearImageTextBinding(
        @NonNull LinearLayout root,
        @NonNull TextView titleView,
        @NonNull TextView subtitleView,
        @NonNull ImageView iconView,
        @NonNull TextView valueView
    ) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.valueView = valueView;
    }

    @Override public final View getView() {
        return root;
    }

    /**
     * Returns a fully populated binding or throws. No field is ever left null.
     */
    public static LinearImageTextBinding inflate(
        @NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating detached returns the item's own root with the parent's layout params, and
        // attaching is left to the optional addView. parent must be non-null when attachToParent
        // is true.
        View rootView = inflater.inflate(R.layout.settings_item, parent, false);
        if (attachToParent) parent.addView(rootView);
        int id;
        // id is updated before each lookup, and a null result breaks to the error path, so the
        // message names the first absent view in the order name, title, icon, value.
        missingId: {
            id = R.id.settings_item_option_name;
            TextView itemOptionName = (TextView) ViewFinder.find(rootView, R.id.settings_item_option_name);
            if (itemOptionName == null) break missingId;

            // The subtitle is found under the generic id title, not under a settings-prefixed id.
            id = R.id.title;
            TextView itemOptionSubtitle = (TextView) ViewFinder.find(rootView, R.id.title);
            if (itemOptionSubtitle == null) break missingId;

            id = R.id.settings_item_option_icon;
            ImageView itemOptionIcon = (ImageView) ViewFinder.find(rootView, R.id.settings_item_option_icon);
            if (itemOptionIcon == null) break missingId;

            id = R.id.settings_item_option_value;
            TextView itemOptionValue = (TextView) ViewFinder.find(rootView, R.id.settings_item_option_value);
            if (itemOptionValue == null) break missingId;

            // A root that is not a LinearLayout makes this cast throw ClassCastException, even
            // when all four children were found.
            return new LinearImageTextBinding((LinearLayout) rootView,
                    itemOptionName, itemOptionSubtitle, itemOptionIcon, itemOptionValue);
        }
        // Reached only through a break. For example, a missing settings_item_option_icon leaves id
        // at that id, and its resource name ends the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
