package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewProvider;

/**
 * Holds a ConstraintLayout root with its label and value TextViews. Nothing here checks the views
 * for null or type.
 */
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
}
