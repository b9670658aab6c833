/*
 * Holds the main screen's views under an OverlappingPanelsLayout root: an ad container, the app
 * bar with toolbar and tabs, two coordinator layouts, frames, a floating action button, a bottom
 * bar container, a navigation rail, a navigation view, a second panels layout and separator views.
 * The constructor only stores what it is given, and getView and getRoot both return the panels
 * layout. The remaining getters give six of the fields a second name, so either name reaches the
 * same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.discord.panels.OverlappingPanelsLayout;
import com.dormetec.fenteria.view.AdContainer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.navigationrail.NavigationRailView;
import com.google.android.material.tabs.TabLayout;
import view.ViewProvider;

public final class MainScreenBinding implements ViewProvider {
    public final OverlappingPanelsLayout overlappingPanels;

    public final AdContainer adContainer;
    public final AppBarLayout appBar;
    public final CoordinatorLayout mainCoordinator;
    public final CoordinatorLayout secondaryCoordinator;
    public final FrameLayout contentFrame;
    public final View divider;
    public final FloatingActionButton fab;
    public final LinearLayout tabBarContainer;
    public final View separator;
    public final NavigationRailView railNavigation;
    public final NavigationView navigationView;
    public final OverlappingPanelsLayout secondPanels;
    public final FrameLayout frame2;
    public final View separator2;
    public final FrameLayout frame3;
    public final TabLayout tabLayout;
    public final MaterialToolbar toolbar;

    public MainScreenBinding(
            OverlappingPanelsLayout overlappingPanels,
            AdContainer adContainer,
            AppBarLayout appBar,
            CoordinatorLayout mainCoordinator,
            CoordinatorLayout secondaryCoordinator,
            FrameLayout contentFrame,
            View divider,
            FloatingActionButton fab,
            LinearLayout tabBarContainer,
            View separator,
            NavigationRailView railNavigation,
            NavigationView navigationView,
            OverlappingPanelsLayout secondPanels,
            FrameLayout frame2,
            View separator2,
            FrameLayout frame3,
            TabLayout tabLayout,
            MaterialToolbar toolbar
    ) {
        this.overlappingPanels = overlappingPanels;
        this.adContainer = adContainer;
        this.appBar = appBar;
        this.mainCoordinator = mainCoordinator;
        this.secondaryCoordinator = secondaryCoordinator;
        this.contentFrame = contentFrame;
        this.divider = divider;
        this.fab = fab;
        this.tabBarContainer = tabBarContainer;
        this.separator = separator;
        this.railNavigation = railNavigation;
        this.navigationView = navigationView;
        this.secondPanels = secondPanels;
        this.frame2 = frame2;
        this.separator2 = separator2;
        this.frame3 = frame3;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    @Override
    public View getView() {
        return overlappingPanels;
    }

    /** The root: the overlapping-panels layout. */
    public OverlappingPanelsLayout getRoot() {
        return overlappingPanels;
    }

    /** The same views under the names MainActivity reads them by. */
    public LinearLayout getBottomLayout() {
        // getBottomLayout returns tabBarContainer, the LinearLayout passed ninth to the
        // constructor.
        return tabBarContainer;
    }

    /**
     * The content coordinator is secondaryCoordinator, not mainCoordinator.
     */
    public CoordinatorLayout getContentCoordinator() {
        return secondaryCoordinator;
    }

    /**
     * The nav bar spacer is the view passed as separator, while separator2 becomes the status bar
     * scrim below.
     */
    public View getNavBarSpacer() {
        return separator;
    }

    public NavigationRailView getNavigationRail() {
        return railNavigation;
    }

    /**
     * The bottom container is frame2; frame3 and contentFrame have no second name.
     */
    public FrameLayout getBottomContainer() {
        return frame2;
    }

    public View getStatusBarScrim() {
        return separator2;
    }
}
