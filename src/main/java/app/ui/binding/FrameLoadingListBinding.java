/*
 * Holds a FrameLayout root with a LoadingView and a RecyclerView, stored unchecked. getView
 * returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetec.fenteria.view.LoadingView;

import view.ViewProvider;

public final class FrameLoadingListBinding implements ViewProvider {
    public final FrameLayout root;
    public final LoadingView loadingView;
    public final RecyclerView recyclerView;

    /**
     * The list comes before the spinner in the parameters, the reverse of the field order, so
     * callers must pass them in this order.
     */
    public FrameLoadingListBinding(FrameLayout root, RecyclerView recyclerItems,
                                   LoadingView spinner) {
        this.root = root;
        this.loadingView = spinner;
        this.recyclerView = recyclerItems;
    }

    @Override
    public final View getView() {
        return root;
    }
}
