/*
 * Binds a ConstraintLayout that holds a label and a value text view. It is created either directly
 * or by inflate from layout constraint_detail, and getView returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewProvider;

public final class ConstraintDetailBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final TextView label;
    public final TextView value;

    public ConstraintDetailBinding(ConstraintLayout root, TextView label, TextView value) {
        this.root = root;
        this.label = label;
        this.value = value;
    }

    @Override
    public final View getView() {
        return root;
    }

    /** Inflates layout constraint_detail.xml, as Android's view binding does. */
    public static ConstraintDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflating, so parent must not be null when it is
        // true.
        View root = inflater.inflate(com.dormetec.fenteria.R.layout.constraint_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The findViewById results are not checked, so either text view is stored as null if the
        // layout has no view with its id.
        return new ConstraintDetailBinding((ConstraintLayout) root, (TextView) root.findViewById(com.dormetec.fenteria.R.id.label), (TextView) root.findViewById(com.dormetec.fenteria.R.id.value));
    }
}
