/*
 * Inflates the frame_recycler_loading layout and binds its FrameLayout root, a RecyclerView and a
 * LoadingView child. getView() returns the root. inflate() looks up the children but does not
 * check the results.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetec.fenteria.view.LoadingView;

import view.ViewProvider;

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

    @Override public final View getView() {
        return root;
    }

    public static FrameRecyclerLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns the layout root itself rather than the parent, and the
        // optional addView below then attaches it.
        View root = inflater.inflate(com.dormetec.fenteria.R.layout.frame_recycler_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Each child is whatever findChildViewById returns for its id, which is null when the id
        // is absent under the root. The root must be a FrameLayout, or the cast throws.
        return new FrameRecyclerLoadingBinding((FrameLayout) root,
                androidx.viewbinding.ViewBindings.findChildViewById(root, com.dormetec.fenteria.R.id.recycler_view),
                androidx.viewbinding.ViewBindings.findChildViewById(root, com.dormetec.fenteria.R.id.loading_view));
    }
}
