/*
 * Wraps a ConstraintLayout root with no child fields. getView() returns that root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewProvider;

public final class ConstraintRootBinding implements ViewProvider {
    public final ConstraintLayout root;

    public ConstraintRootBinding(ConstraintLayout root) {
        this.root = root;
    }

    @Override public final View getView() {
        return root;
    }

}
