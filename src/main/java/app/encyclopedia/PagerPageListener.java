/*
 * Listens to the encyclopedia pager and, on page selection only, updates the owning tabs
 * controller; scroll callbacks are ignored.
 */
package app.encyclopedia;

public final class PagerPageListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    public final EncyclopediaTabsController owner;

    public PagerPageListener(EncyclopediaTabsController encyclopediaTabsController) {
        this.owner = encyclopediaTabsController;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        EncyclopediaTabsController encyclopediaTabsController = this.owner;
        // Selections made before a context exists or before the library is initialised are
        // ignored, so setupPage never runs against unloaded data.
        if (encyclopediaTabsController.getContext() == null || !encyclopediaTabsController.getLibraryManager().isInitialized()) {
            return;
        }
        // The selected tab is stored first so the FAB update, page setup and listener all see the
        // new position.
        encyclopediaTabsController.setSelectedTab(position);
        encyclopediaTabsController.updateFabVisibility();
        encyclopediaTabsController.setupPage(position);
        encyclopediaTabsController.getListener().run();
    }
}
