/*
 * Binds a ConstraintLayout with a label text view and a value text view. It is built directly or
 * by inflate from layout constraint_label_pair, and getView returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewProvider;

public final class ConstraintLabelPairBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final TextView label;
    public final TextView value;

    public ConstraintLabelPairBinding(ConstraintLayout root, TextView label,
                                       TextView value) {
        this.root = root;
        this.label = label;
        this.value = value;
    }

    @Override
    public final View getView() {
        return root;
    }

    /** Inflates layout constraint_label_pair.xml, as Android's view binding does. */
    public static ConstraintLabelPairBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added to parent only when attachToParent is true. In
        // that case parent must not be null.
        View root = inflater.inflate(com.dormetec.fenteria.R.layout.constraint_label_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The two lookups are not checked. A missing label or value id leaves that field null, and
        // the binding is still returned.
        return new ConstraintLabelPairBinding((ConstraintLayout) root, (TextView) root.findViewById(com.dormetec.fenteria.R.id.label), (TextView) root.findViewById(com.dormetec.fenteria.R.id.value));
    }
}
