/*
 * Inflates the esports_future_schedule_items layout, whose root is a RecyclerView, and stores that
 * one view under both fields. getView() returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetec.fenteria.R;
import view.ViewProvider;

public final class RecyclerPairBinding implements ViewProvider {
    public final RecyclerView root;
    public final RecyclerView recyclerView;

    public RecyclerPairBinding(
        @NonNull RecyclerView root,
        @NonNull RecyclerView recyclerView
    ) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override public final View getView() {
        return root;
    }


    /** Inflates esports_future_schedule_items.xml, whose root is the RecyclerView. */
    public static RecyclerPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns the RecyclerView itself. The optional addView below needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.esports_future_schedule_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // root and recyclerView are the same object, so an adapter set through either field is set
        // on both.
        return new RecyclerPairBinding((RecyclerView) root, (RecyclerView) root);
    }
}
