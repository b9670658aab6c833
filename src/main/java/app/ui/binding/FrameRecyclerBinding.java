/*
 * Inflates the frame_recycler layout and binds its FrameLayout root and RecyclerView child.
 * inflate() throws when the list is missing, so recyclerView is never null after it returns.
 * getView() returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dormetec.fenteria.R;

import view.ViewProvider;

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

    @Override public final View getView() {
        return root;
    }

    /** Inflates layout frame_recycler (the item page's list). */
    public static FrameRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes inflate() return the layout root rather than the
        // parent. A non-null parent is needed when attachToParent is true.
        View root = inflater.inflate(R.layout.frame_recycler, parent, false);
        if (attachToParent) parent.addView(root);
        // findChildViewById does not match the root itself, so recycler_view must be a descendant
        // of the FrameLayout.
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.recycler_view));
        }
        // A root that is not a FrameLayout throws ClassCastException here.
        return new FrameRecyclerBinding((FrameLayout) root, recyclerView);
    }
}
