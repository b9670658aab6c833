package com.dormetec.fenteria.esports.match;

import P5.h_2;
import P5.n_2;

import app.ui4.NavItem;
import app.ui4.TabPagerAdapter;

public final class EsportsTeamAdapterBinder implements n_2 {
    public final TabPagerAdapter adapter;

    public EsportsTeamAdapterBinder(TabPagerAdapter tabPagerAdapter) {
        this.adapter = tabPagerAdapter;
    }

    @Override // P5.n_2
    public final void a(h_2 tab, int i) {
        TabPagerAdapter tabPagerAdapter = this.adapter;
        EsportsTabbedMatchFragment.Companion companion = EsportsTabbedMatchFragment.Companion;
        tab.c(((NavItem) tabPagerAdapter.items.get(i)).title);
    }
}
