/*
 * Holds the recommended bans screen's views: the FrameLayout root, the loading view, the list and
 * the pull-to-refresh layout. The caller finds each view and passes it to the constructor. getView
 * returns the root for ViewProvider callers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetec.fenteria.view.LoadingView;

import view.ViewProvider;

/** View binding for recommended_bans.xml (RecommendedBansFragment looks its views up itself). */
public final class RecommendedBansBinding implements ViewProvider {
    public final FrameLayout root;
    public final LoadingView loadingView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * All three TextView-free arguments have distinct types, so a mixed-up order fails to compile
     * rather than binding the wrong view.
     */
    public RecommendedBansBinding(@NonNull FrameLayout root, @NonNull LoadingView loadingView,
            @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
        this.root = root;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public View getView() {
        return root;
    }
}
