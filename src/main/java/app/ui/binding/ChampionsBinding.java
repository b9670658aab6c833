/*
 * Bundles the champion list screen's views: an AdvancedChampionsView, filterLabel, loadingView,
 * emptyView and the list. It has no inflate or bind method, so callers must find these views
 * themselves and pass them to the constructor. getRoot and getView return the same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dormetec.fenteria.view.AdvancedChampionsView;
import com.dormetec.fenteria.view.LoadingView;
import view.ViewProvider;

/** View binding for layout/champions.xml (the champion list), as Android generates it. */
public final class ChampionsBinding implements ViewBinding, ViewProvider {
    public final ConstraintLayout rootView;
    public final AdvancedChampionsView advancedChampionsView;
    public final TextView filterLabel;
    public final LoadingView loadingView;
    public final LinearLayout emptyView;
    public final RecyclerView recyclerView;

    /**
     * Stores the arguments as given with no null checks, so a null here surfaces only when that
     * field is used.
     */
    public ChampionsBinding(ConstraintLayout rootView, AdvancedChampionsView advancedChampionsView, TextView filterLabel,
            LoadingView loadingView, LinearLayout emptyView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.advancedChampionsView = advancedChampionsView;
        this.filterLabel = filterLabel;
        this.loadingView = loadingView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
