package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import view.ViewProvider;

/**
 * View binding of layout item_view, the bottom-sheet menu FilterSheet shows: a FrameLayout root
 * holding a coordinator whose bottom sheet has the close button and the list.
 */
public final class DrameDexInfo implements ViewProvider {
    public final FrameLayout root;
    public final FrameLayout bottomSheet;
    public final CoordinatorLayout bottomSheetContainerInner;
    public final FrameLayout container;
    public final View close;
    public final RecyclerView list;

    public DrameDexInfo(FrameLayout root, FrameLayout bottomSheet, CoordinatorLayout bottomSheetContainerInner,
            FrameLayout container, View close, RecyclerView list) {
        this.root = root;
        this.bottomSheet = bottomSheet;
        this.bottomSheetContainerInner = bottomSheetContainerInner;
        this.container = container;
        this.close = close;
        this.list = list;
    }

    @Override public View getView() {
        return root;
    }
}
