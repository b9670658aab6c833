/*
 * Forwards a popup menu selection for one champion to
 * TftBuildDetailsFragment.onChampionMenuItemClick, together with the champion and item list
 * captured when the menu was built.
 */
package com.dormetec.fenteria.tft;

import android.view.MenuItem;

import menu.MenuItemClickListener;

import com.dormetec.fenteria.library.tft.TftChampionInfo;

import java.util.List;

public final class BuildDetailsMenuListener implements MenuItemClickListener {

    public final TftBuildDetailsFragment fragment;

    public final TftChampionInfo champion;

    public final List items;

    public final TftBuildDetailsFragment detailsFragment;

    public BuildDetailsMenuListener(TftBuildDetailsFragment fragment, TftChampionInfo champion, List items, TftBuildDetailsFragment detailsFragment) {
        this.fragment = fragment;
        this.champion = champion;
        this.items = items;
        this.detailsFragment = detailsFragment;
    }

    /**
     * Always returns true, so every menu item counts as handled, whatever onChampionMenuItemClick
     * does with it.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        TftBuildDetailsFragment self = this.fragment;
        TftChampionInfo chosen = this.champion;
        List currentItems = this.items;
        TftBuildDetailsFragment.onChampionMenuItemClick(self, chosen, currentItems, this.detailsFragment, menuItem);
        return true;
    }
}
