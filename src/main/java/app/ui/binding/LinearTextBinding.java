/*
 * Inflates the esports_future_header_item layout and binds its LinearLayout root with its text
 * view. inflate() throws if the text view is missing, and getView() returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import view.ViewProvider;

public final class LinearTextBinding implements ViewProvider {
    public final LinearLayout root;
    public final TextView titleView;

    public LinearTextBinding(
        @NonNull LinearLayout root,
        @NonNull TextView titleView
    ) {
        this.root = root;
        this.titleView = titleView;
    }

    @Override public final View getView() {
        return root;
    }


    /** Inflates esports_future_header_item.xml, whose one TextView has the id text. */
    public static LinearTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached makes inflate() return the header root rather than the parent. The
        // addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.esports_future_header_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // findChildViewById skips the root itself, so the text view must be a descendant of the
        // LinearLayout.
        TextView text = ViewBindings.findChildViewById(root, R.id.text);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.text));
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new LinearTextBinding((LinearLayout) root, text);
    }
}
