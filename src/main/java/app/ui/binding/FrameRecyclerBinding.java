package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import view.ViewProvider;

/**
 * Holds a FrameLayout root and a RecyclerView; both references are final and set only in the
 * constructor.
 */
public final class FrameRecyclerBinding implements ViewProvider {
    public final FrameLayout root;
    public final RecyclerView recyclerView;

    public FrameRecyclerBinding(
        @NonNull FrameLayout root,
        @NonNull RecyclerView recyclerView
    ) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the frame, not the list.
     */
    @Override public final View getView() {
        return root;
    }

}
