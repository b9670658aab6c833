/*
 * Keeps the views of the tabbed league position screen together and hands the ConstraintLayout
 * root to any caller that works through ViewProvider. Nothing here finds or inflates views;
 * whoever builds the binding passes them in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.dormetec.fenteria.view.LoadingView;
import com.google.android.material.tabs.TabLayout;

import view.ViewProvider;

/** View binding of layout fragment_league_position_tabbed (LeaguePositionTabbedFragment). */
public final class FragmentLeaguePositionTabbedBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final LoadingView loadingView;
    public final TextView leagueName;
    public final TabLayout tabLayout;
    public final ViewPager2 pager;

    /**
     * Stores each reference exactly as passed, with no null or type checks, so the fields are only
     * as valid as the caller's own lookups.
     */
    public FragmentLeaguePositionTabbedBinding(ConstraintLayout root, LoadingView loadingView, TextView leagueName,
            TabLayout tabLayout, ViewPager2 pager) {
        this.root = root;
        this.loadingView = loadingView;
        this.leagueName = leagueName;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    @Override
    public View getView() {
        return root;
    }
}
