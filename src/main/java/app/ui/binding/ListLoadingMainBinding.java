/*
 * Holds a frame root with a RecyclerView and a LoadingView. The constructor takes the list before
 * the loading view, the reverse of the field order, so arguments must come in that order; getView
 * returns the frame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetec.fenteria.view.LoadingView;
import view.ViewProvider;

public final class ListLoadingMainBinding implements ViewProvider {
    public final FrameLayout rootView;

    public final LoadingView loadingView;
    public final RecyclerView recyclerView;

    public ListLoadingMainBinding(
            FrameLayout rootView,
            RecyclerView recyclerView,
            LoadingView loadingView
    ) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
