/*
 * Pairs a ConstraintLayout root with the RecyclerView found under the id recycler_view. bind()
 * wraps a view that has already been inflated, without inflating or attaching anything.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import view.ViewProvider;

public final class ConstraintRecyclerBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;

    public ConstraintRecyclerBinding(
        @NonNull ConstraintLayout root,
        @NonNull RecyclerView recyclerView
    ) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override public final View getView() {
        return root;
    }


    /** Binds constraint_recycler.xml. */
    public static ConstraintRecyclerBinding bind(@NonNull View view) {
        // findViewById also matches the root itself and returns null when no view has the id. The
        // recyclerView field can therefore be null, and a root that is not a ConstraintLayout
        // fails the cast.
        return new ConstraintRecyclerBinding((ConstraintLayout) view, view.findViewById(com.dormetec.fenteria.R.id.recycler_view));
    }
}
