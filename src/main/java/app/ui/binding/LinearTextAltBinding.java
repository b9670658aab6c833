/*
 * Inflates a section title item and binds its one text view. It fails at once with the view's
 * resource name if that view is missing, so a returned binding always has a non-null text field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import view.ViewProvider;

/**
 * View binding of layout esports_section_title_item.xml: LinearLayout root holding one TextView. The binding sets no text itself.
 */
public final class LinearTextAltBinding implements ViewProvider {
    public final LinearLayout root;
    public final TextView text;

    public LinearTextAltBinding(LinearLayout root, TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public final View getView() {
        return root;
    }

    public static LinearTextAltBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the item root. The parent, if given,
        // supplies layout parameters.
        View root = inflater.inflate(R.layout.esports_section_title_item, parent, false);
        // parent must not be null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Unlike plain findViewById, the result is null-checked right below before any binding is
        // built.
        TextView text = ViewBindings.findChildViewById(root, R.id.text);
        if (text == null) {
            // The message carries the full resource name of R.id.text.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.text));
        }
        return new LinearTextAltBinding((LinearLayout) root, text);
    }
}
