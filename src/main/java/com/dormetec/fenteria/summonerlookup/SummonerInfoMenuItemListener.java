/*
 * Menu listener for a SummonerInfoAdapter header view. Each menu item click is passed, with the
 * stored view, to onHeaderMenuItemClick.
 */
package com.dormetec.fenteria.summonerlookup;

import android.view.MenuItem;
import android.view.View;

import menu.MenuItemClickListener;

public final class SummonerInfoMenuItemListener implements MenuItemClickListener {

    public final SummonerInfoAdapter adapter;
    public final View v;

    public SummonerInfoMenuItemListener(SummonerInfoAdapter adapter, View v) {
        this.adapter = adapter;
        this.v = v;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        SummonerInfoAdapter.onHeaderMenuItemClick(adapter, v, item);
        // Always reports the click as handled, whichever item was chosen.
        return true;
    }
}
