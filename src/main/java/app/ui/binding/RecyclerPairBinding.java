package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import view.ViewProvider;

/**
 * Both fields are RecyclerViews; root is the one getView returns.
 */
public final class RecyclerPairBinding implements ViewProvider {
    public final RecyclerView root;
    public final RecyclerView secondRecycler;

    public RecyclerPairBinding(
        @NonNull RecyclerView root,
        @NonNull RecyclerView secondRecycler
    ) {
        this.root = root;
        this.secondRecycler = secondRecycler;
    }

    @Override public final View getView() {
        return root;
    }

}
