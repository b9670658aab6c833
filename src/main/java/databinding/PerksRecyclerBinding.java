/*
 * Inflates the perks layout and binds its one RecyclerView. Because the constructor is private,
 * inflate is the only way to get an instance, so every instance has passed the null check.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** View binding of layout perks_recycler: the perk page's list. */
public final class PerksRecyclerBinding implements ViewProvider {
    public final FrameLayout root;
    public final RecyclerView recyclerView;

    private PerksRecyclerBinding(FrameLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override public View getView() {
        return root;
    }

    public static PerksRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, not parent; attaching
        // follows by hand on the next line.
        View root = inflater.inflate(R.layout.perks_recycler, parent, false);
        if (attachToParent) parent.addView(root);
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.recycler_view);
        if (recyclerView == null) {
            // The message carries the ID's resource name, so a layout lacking recycler_view is
            // easy to trace.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.recycler_view));
        }
        return new PerksRecyclerBinding((FrameLayout) root, recyclerView);
    }
}
