/*
 * Pairs a ConstraintLayout root with one button and returns the root from getView. Both views are
 * set once in the constructor, and neither is checked for null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewProvider;

public final class ConstraintButtonAltBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final Button btnReviewPatch;

    public ConstraintButtonAltBinding(ConstraintLayout root, Button btnReviewPatch) {
        this.root = root;
        this.btnReviewPatch = btnReviewPatch;
    }

    @Override
    public final View getView() {
        return root;
    }
}
