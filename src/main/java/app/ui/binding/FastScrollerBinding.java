package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetec.fenteria.view.FastScroller;

import view.ViewProvider;

/**
 * ConstraintLayout root holding a FastScroller and a RecyclerView; all three references are final
 * and set only in the constructor.
 */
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

    /**
     * Returns the layout root rather than either child.
     */
    @Override public final View getView() {
        return root;
    }

}
