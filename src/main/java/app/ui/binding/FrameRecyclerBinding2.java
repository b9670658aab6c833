/*
 * Keeps a FrameLayout root and one RecyclerView, both stored unchecked. getView returns the root,
 * and the class gives the list no adapter.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import view.ViewProvider;

public final class FrameRecyclerBinding2 implements ViewProvider {
    public final FrameLayout root;
    public final RecyclerView recyclerView;

    public FrameRecyclerBinding2(FrameLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getView() {
        return root;
    }
}
