/*
 * Holds the matchups screen's views as public final fields: the root layout, the empty-state text,
 * the loading view, the clear button, the list and the search field. The constructor stores them
 * as given. Nothing here inflates a layout or looks up views, so the caller must find each view
 * and pass it in. getView hands back the root for code that takes any ViewProvider.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetec.fenteria.view.LoadingView;

import view.ViewProvider;

/** View binding for matchups_fragment.xml: the search field with its clear button above the matchup list. */
public final class MatchupsBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final TextView emptyView;
    public final LoadingView loading;
    public final ImageButton clearButton;
    public final RecyclerView recycler;
    public final EditText searchInput;

    public MatchupsBinding(ConstraintLayout root, TextView emptyView, LoadingView loading, ImageButton clearButton,
            RecyclerView recycler, EditText searchInput) {
        this.root = root;
        this.emptyView = emptyView;
        this.loading = loading;
        this.clearButton = clearButton;
        this.recycler = recycler;
        this.searchInput = searchInput;
    }

    @Override
    public View getView() {
        return root;
    }
}
