/*
 * Names each tab of a TabLayout linked by TabLayoutMediator after the title of the pager adapter
 * item at the same position.
 */
package com.dormetec.fenteria.esports.match;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.ui4.TabPagerAdapter;

public final class EsportsTeamAdapterBinder implements TabLayoutMediator.TabConfigurationStrategy {
    public final TabPagerAdapter adapter;

    public EsportsTeamAdapterBinder(TabPagerAdapter tabPagerAdapter) {
        this.adapter = tabPagerAdapter;
    }

    @Override // TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        TabPagerAdapter tabPagerAdapter = this.adapter;
        EsportsTabbedMatchFragment.Companion companion = EsportsTabbedMatchFragment.Companion;
        // The position indexes getItems directly. The mediator must not ask for more tabs than
        // there are items, or get throws IndexOutOfBoundsException.
        tab.setText(tabPagerAdapter.getItems().get(i).getTitle());
    }
}
