/*
 * Runnable that refreshes the tabbed champion fragment in one of two ways, chosen by mode.
 */
package app.champion.ui;


import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment;

public final class ChampionTabsRefresher implements Runnable {
    public final int mode;
    public final ChampionTabbedFragment fragment;

    public ChampionTabsRefresher(ChampionTabbedFragment championDetailTabsFragment, int mode) {
        this.mode = mode;
        this.fragment = championDetailTabsFragment;
    }

    @Override
    public final void run() {
        ChampionTabbedFragment tabbedFragment = this.fragment;
        // Mode 0 relayouts the root and replays page selection for the current pager item. Any
        // other mode only updates the favourite icon.
        switch (mode) {
            case 0:
                // Without a binding there is no pager to read, so mode 0 does nothing.
                if (!tabbedFragment.hasBinding()) {
                    break;
                }
                tabbedFragment.requireBinding().root.requestLayout();
                int currentItem = tabbedFragment.requireBinding().viewPager.getCurrentItem();
                // Calling the page change callback by hand reruns the selection logic for the page
                // already showing, since no real page change fired.
                tabbedFragment.getPageChangeCallback().onPageSelected(currentItem);
                break;
            default:
                tabbedFragment.updateFavouriteIcon();
                break;
        }
    }
}
