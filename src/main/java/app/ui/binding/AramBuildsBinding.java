/*
 * Holds the views of the ARAM builds screen as found and passed in by the caller; nothing is
 * inflated or looked up here, and getView exposes the coordinator root as the ViewProvider view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetec.fenteria.view.LoadingView;

import view.ViewProvider;

/** View binding for fragment_aram_builds.xml (the ARAM builds screen); AramBuildsFragment looks the views up itself. */
public final class AramBuildsBinding implements ViewProvider {
    public final CoordinatorLayout root;
    public final FrameLayout frameLayout;
    public final LoadingView loadingView;
    public final ImageButton backButton;
    public final RecyclerView recyclerView;
    public final SearchView searchView;
    public final Toolbar toolbar;

    /**
     * Stores each argument unchanged in the field of the same name; none are annotated or checked,
     * so a null passed in stays null in its field.
     */
    public AramBuildsBinding(CoordinatorLayout root, FrameLayout frameLayout, LoadingView loadingView, ImageButton backButton,
                             RecyclerView recyclerView, SearchView searchView, Toolbar toolbar) {
        this.root = root;
        this.frameLayout = frameLayout;
        this.loadingView = loadingView;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.toolbar = toolbar;
    }

    @Override
    public View getView() {
        return root;
    }
}
