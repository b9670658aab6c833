/*
 * Binds a layout whose ConstraintLayout root holds a FastScroller and a RecyclerView. bind() looks
 * up both children and fails fast, naming the first child id it cannot find. getView() returns the
 * root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.FastScroller;

import androidx.viewbinding.ViewBindings;

import view.ViewProvider;

public final class FastScrollerBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final FastScroller fastScroller;
    public final RecyclerView recyclerView;

    public FastScrollerBinding(
        @NonNull ConstraintLayout root,
        @NonNull FastScroller fastScroller,
        @NonNull RecyclerView recyclerView
    ) {
        this.root = root;
        this.fastScroller = fastScroller;
        this.recyclerView = recyclerView;
    }

    /** Binds a layout whose root is a ConstraintLayout holding fast_scroller and recycler_view. */
    public static FastScrollerBinding bind(View root) {
        // id always holds the id being looked up. The exception after the checks therefore names
        // the first missing view: with no fast_scroller it names fast_scroller, and otherwise it
        // names recycler_view.
        int id = R.id.fast_scroller;
        // findChildViewById searches the root's children and their descendants but never matches
        // the root itself.
        FastScroller fastScroller = ViewBindings.findChildViewById(root, id);
        if (fastScroller != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView != null) {
                // The root must be a ConstraintLayout, or this cast throws ClassCastException even
                // when both children were found.
                return new FastScrollerBinding((ConstraintLayout) root, fastScroller, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @Override public final View getView() {
        return root;
    }

}
