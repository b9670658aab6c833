package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetec.fenteria.view.LoadingView;

import view.ViewProvider;

/**
 * FrameLayout root holding a RecyclerView and a LoadingView; all three are final and set only
 * here.
 */
public final class FrameRecyclerLoadingBinding implements ViewProvider {
    public final FrameLayout root;
    public final RecyclerView recyclerView;
    public final LoadingView loadingView;

    public FrameRecyclerLoadingBinding(
        @NonNull FrameLayout root,
        @NonNull RecyclerView recyclerView,
        @NonNull LoadingView loadingView
    ) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
    }

    /**
     * Returns the frame root.
     */
    @Override public final View getView() {
        return root;
    }

}
