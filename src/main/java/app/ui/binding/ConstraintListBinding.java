/*
 * Stores a ConstraintLayout root and the RecyclerView inside it, unchecked. getView returns the
 * root, and the class attaches no adapter to the list.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import view.ViewProvider;

public final class ConstraintListBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final RecyclerView recyclerItems;

    public ConstraintListBinding(ConstraintLayout root, RecyclerView recyclerItems) {
        this.root = root;
        this.recyclerItems = recyclerItems;
    }

    @Override
    public final View getView() {
        return root;
    }
}
