/*
 * Inflates the frame_recycler_list layout and binds its FrameLayout root and required
 * RecyclerView. Because inflate() throws when the list is missing, a returned binding always has a
 * non-null recyclerView. getView() returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import view.ViewProvider;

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

    @Override public final View getView() {
        return root;
    }


    /** Inflates layout frame_recycler_list (a team composition's analysis page). */
    public static FrameRecyclerListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root with the parent's params. The
        // addView that follows attaches it only on request, and needs a non-null parent when it
        // does.
        View root = inflater.inflate(com.dormetec.fenteria.R.layout.frame_recycler_list, parent, false);
        if (attachToParent) parent.addView(root);
        // Only descendants are searched, not the root itself. When the id is missing, the
        // exception message names recycler_view.
        RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(root, com.dormetec.fenteria.R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(com.dormetec.fenteria.R.id.recycler_view));
        }
        return new FrameRecyclerListBinding((FrameLayout) root, recyclerView);
    }
}
