package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewProvider;

/**
 * Label and value TextViews under a ConstraintLayout root. The constructor stores them without
 * null checks.
 */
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
}
