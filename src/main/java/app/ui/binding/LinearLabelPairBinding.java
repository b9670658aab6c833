/*
 * Binds a LinearLayout with a label and a value text view. inflate builds it from layout
 * linear_label_pair, and getView returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import view.ViewProvider;

public final class LinearLabelPairBinding implements ViewProvider {
    public final LinearLayout root;
    public final TextView label;
    public final TextView value;

    public LinearLabelPairBinding(LinearLayout root, TextView label, TextView value) {
        this.root = root;
        this.label = label;
        this.value = value;
    }

    /** Inflates R.layout.linear_label_pair (the match info dialog's label and value). */
    public static LinearLabelPairBinding inflate(android.view.LayoutInflater inflater) {
        // With null as parent, the root gets no layout parameters from a parent and is returned
        // unattached.
        View root = inflater.inflate(com.dormetec.fenteria.R.layout.linear_label_pair, null, false);
        // findViewById results are not checked, so a missing label or value id leaves that field
        // null.
        return new LinearLabelPairBinding((LinearLayout) root, root.findViewById(com.dormetec.fenteria.R.id.label), root.findViewById(com.dormetec.fenteria.R.id.value));
    }

    @Override
    public final View getView() {
        return root;
    }
}
