/*
 * Holds a list screen built on a RelativeLayout root: a ProgressBar for loading and a RecyclerView
 * for the items, both stored as given; getView returns the relative layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import view.ViewProvider;

public final class ListLoadingBinding implements ViewProvider {
    public final RelativeLayout rootView;

    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    public ListLoadingBinding(
            RelativeLayout rootView,
            ProgressBar progressBar,
            RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
