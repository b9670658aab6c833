/*
 * Inflates the frame_text_recycler layout and binds its FrameLayout root with a title TextView and
 * a RecyclerView. getView() returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import view.ViewProvider;

public final class FrameTextRecyclerBinding implements ViewProvider {
    public final FrameLayout root;
    public final TextView titleView;
    public final RecyclerView recyclerView;

    public FrameTextRecyclerBinding(
        @NonNull FrameLayout root,
        @NonNull TextView titleView,
        @NonNull RecyclerView recyclerView
    ) {
        this.root = root;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }

    /** Inflates frame_text_recycler.xml. */
    @NonNull
    public static FrameTextRecyclerBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating detached makes inflate() return the layout root. A null parent is accepted
        // here, in which case no parent layout params are applied.
        View root = inflater.inflate(com.dormetec.fenteria.R.layout.frame_text_recycler, parent, false);
        // parent may be null only when attachToParent is false, because addView needs a real
        // parent.
        if (attachToParent) parent.addView(root);
        // findViewById returns null for an id that is absent, so these fields can be null. The
        // casts throw if a found view has another type.
        return new FrameTextRecyclerBinding((FrameLayout) root,
            (TextView) root.findViewById(com.dormetec.fenteria.R.id.title_view),
            (RecyclerView) root.findViewById(com.dormetec.fenteria.R.id.recycler_view));
    }

    @Override public final View getView() {
        return root;
    }

}
