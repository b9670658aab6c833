/*
 * Groups a CoordinatorLayout root with child bindings rather than raw views: five MultiTypeBinding
 * panels, a SingleTextBinding and a ChampionMasteriesBinding. It only stores them, and getView
 * returns the coordinator, so each panel's views are reached through its own binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import view.ViewProvider;

public final class ScreenFrameBinding implements ViewProvider {
    public final CoordinatorLayout rootView;

    /**
     * The five MultiTypeBinding fields can hold different instances, each with its own viewType
     * deciding how its root is cast.
     */
    public final MultiTypeBinding headerBar;
    public final MultiTypeBinding footerBar;
    public final MultiTypeBinding leftPanel;
    public final MultiTypeBinding rightPanel;
    public final MultiTypeBinding toolbarPanel;
    public final SingleTextBinding navigationPanel;
    public final ChampionMasteriesBinding contentPanel;

    public ScreenFrameBinding(
            CoordinatorLayout rootView,
            MultiTypeBinding headerBar,
            MultiTypeBinding footerBar,
            MultiTypeBinding leftPanel,
            MultiTypeBinding rightPanel,
            MultiTypeBinding toolbarPanel,
            SingleTextBinding navigationPanel,
            ChampionMasteriesBinding contentPanel
    ) {
        this.rootView = rootView;
        this.headerBar = headerBar;
        this.footerBar = footerBar;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.toolbarPanel = toolbarPanel;
        this.navigationPanel = navigationPanel;
        this.contentPanel = contentPanel;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
