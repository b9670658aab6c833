package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import view.ViewProvider;

/**
 * layoutHeader is itself a ReactiveImageBinding, not a View, so its views are reached through that
 * binding. The search list sits beside it under the root.
 */
public final class ConstraintHeaderListBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final ReactiveImageBinding layoutHeader;
    public final RecyclerView recyclerSearch;

    public ConstraintHeaderListBinding(ConstraintLayout root, ReactiveImageBinding layoutHeader,
                                       RecyclerView recyclerSearch) {
        this.root = root;
        this.layoutHeader = layoutHeader;
        this.recyclerSearch = recyclerSearch;
    }

    @Override
    public final View getView() {
        return root;
    }
}
