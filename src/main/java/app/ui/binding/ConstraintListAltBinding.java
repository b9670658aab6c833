/*
 * Holds a ConstraintLayout root and one RecyclerView. The class only stores the two views and
 * returns the root from getView; it sets no adapter or layout manager.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import view.ViewProvider;

public final class ConstraintListAltBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final RecyclerView recyclerOverview;

    public ConstraintListAltBinding(ConstraintLayout root, RecyclerView recyclerOverview) {
        this.root = root;
        this.recyclerOverview = recyclerOverview;
    }

    @Override
    public final View getView() {
        return root;
    }
}
