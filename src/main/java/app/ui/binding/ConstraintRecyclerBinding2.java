/*
 * Wraps a ConstraintLayout root and one RecyclerView, storing both once without checks. getView
 * returns the root, and the class gives the list no adapter.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import view.ViewProvider;

public final class ConstraintRecyclerBinding2 implements ViewProvider {
    public final ConstraintLayout root;
    public final RecyclerView recyclerChampions;

    public ConstraintRecyclerBinding2(ConstraintLayout root, RecyclerView recyclerChampions) {
        this.root = root;
        this.recyclerChampions = recyclerChampions;
    }

    @Override
    public final View getView() {
        return root;
    }
}
