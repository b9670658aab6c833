/*
 * Stores a ConstraintLayout root with its FastScroller and RecyclerView, all supplied by the
 * caller, because the class has no inflate or bind of its own. getRoot and getView return the same
 * root, one typed as ConstraintLayout and the other as plain View.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetec.fenteria.view.FastScroller;

import view.ViewProvider;

/** View binding for fragment_opgg_build.xml (OpGgBuildFragment looks its views up itself). */
public final class OpGgBuildBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final FastScroller fastScroller;
    public final RecyclerView recyclerView;

    public OpGgBuildBinding(@NonNull ConstraintLayout root, @NonNull FastScroller fastScroller,
            @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.fastScroller = fastScroller;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @Override
    public View getView() {
        return root;
    }
}
