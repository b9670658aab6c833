/*
 * Keeps a ConstraintLayout root and one RecyclerView, both fixed at construction and not checked
 * for null. getView returns the root, and nothing here fills the list.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import view.ViewProvider;

public final class ConstraintRecyclerAltBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final RecyclerView recyclerBreakdown;

    public ConstraintRecyclerAltBinding(ConstraintLayout root, RecyclerView recyclerBreakdown) {
        this.root = root;
        this.recyclerBreakdown = recyclerBreakdown;
    }

    @Override
    public final View getView() {
        return root;
    }
}
