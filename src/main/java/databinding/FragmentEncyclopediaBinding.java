/*
 * Carries a NestedCoordinatorLayout root, a RecyclerView, two FrameLayouts, a
 * FloatingActionButton, a LoadingView, a ProgressBar and a TabLayout. No lookup happens here, and
 * nothing is annotated or checked, so any field holds exactly what was passed to the public
 * constructor, null included.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dormetec.fenteria.view.LoadingView;
import com.dormetec.fenteria.view.NestedCoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import view.ViewProvider;

/** View binding for layout/fragment_encyclopedia.xml, as Android generates it (the fragment looks its views up itself). */
public final class FragmentEncyclopediaBinding implements ViewBinding, ViewProvider {
    public final NestedCoordinatorLayout rootView;
    public final RecyclerView recyclerView;
    public final FrameLayout frameLayout;
    public final FloatingActionButton fab;
    public final LoadingView loadingView;
    public final ProgressBar progressBar;
    public final TabLayout tabLayout;
    public final FrameLayout contentFrame;

    public FragmentEncyclopediaBinding(NestedCoordinatorLayout rootView, RecyclerView recyclerView, FrameLayout frameLayout, FloatingActionButton fab, LoadingView loadingView, ProgressBar progressBar, TabLayout tabLayout, FrameLayout contentFrame) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.frameLayout = frameLayout;
        this.fab = fab;
        this.loadingView = loadingView;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.contentFrame = contentFrame;
    }

    /**
     * Narrows the ViewBinding return type to NestedCoordinatorLayout, so callers get a typed root
     * without a cast; getView returns the same object.
     */
    @Override
    public NestedCoordinatorLayout getRoot() {
        return rootView;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
