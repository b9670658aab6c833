/*
 * Holds a search bar's constraint-layout root with a back button, a filter button, a SearchView
 * and a ViewPager in final fields; getView returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import view.ViewProvider;

public final class SearchBarBinding implements ViewProvider {
    public final ConstraintLayout rootView;

    /**
     * backButton comes from the fourth constructor argument, after resultsView and extraButton, so
     * argument positions rather than types decide which ImageButton lands here.
     */
    public final ImageButton backButton;
    public final Button filterButton;
    public final SearchView searchView;
    public final ViewPager viewPager;

    public SearchBarBinding(
            ConstraintLayout rootView,
            RecyclerView resultsView,
            ImageButton extraButton,
            ImageButton backButton,
            Button filterButton,
            SearchView searchView,
            ViewPager viewPager,
            RecyclerView resultsView2,
            TabLayout tabLayout
    ) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.filterButton = filterButton;
        this.searchView = searchView;
        this.viewPager = viewPager;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
