package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import view.ViewProvider;

/**
 * header is itself a ReactiveImageBinding, not a View, so its views are reached through that
 * binding. The search list sits beside it under the root.
 */
public final class ConstraintHeaderListBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final ReactiveImageBinding header;
    public final RecyclerView recyclerView;

    public ConstraintHeaderListBinding(ConstraintLayout root, ReactiveImageBinding header,
                                       RecyclerView recyclerView) {
        this.root = root;
        this.header = header;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getView() {
        return root;
    }

    public final ConstraintLayout getRoot() {
        return root;
    }
}
