package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import view.ViewProvider;

/**
 * FrameLayout root and a RecyclerView; same shape as FrameRecyclerBinding, but a separate type.
 */
public final class FrameRecyclerListBinding implements ViewProvider {
    public final FrameLayout root;
    public final RecyclerView recyclerView;

    public FrameRecyclerListBinding(
        @NonNull FrameLayout root,
        @NonNull RecyclerView recyclerView
    ) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the frame root.
     */
    @Override public final View getView() {
        return root;
    }

}
