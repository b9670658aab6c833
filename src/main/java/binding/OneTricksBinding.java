/*
 * Holds five views of fragment_one_tricks.xml that the caller has already found. Nothing is
 * inflated or looked up here. getRoot and getView return the same ConstraintLayout.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetec.fenteria.view.FastScroller;
import com.dormetec.fenteria.view.LoadingView;

import view.ViewProvider;

/** View binding for fragment_one_tricks.xml (DravoNiaFragment looks its views up itself). */
public final class OneTricksBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final FastScroller fastScroller;
    public final LoadingView loadingView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The arguments are annotated NonNull, but the constructor stores them without checking.
     */
    public OneTricksBinding(@NonNull ConstraintLayout root, @NonNull FastScroller fastScroller,
            @NonNull LoadingView loadingView, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.root = root;
        this.fastScroller = fastScroller;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * This lets code that works with ViewProvider treat this binding like the other bindings.
     */
    @Override
    public View getView() {
        return root;
    }
}
