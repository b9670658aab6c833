/*
 * Reacts to shared-preference changes for the champions screen: a change to the item size refits
 * the grid columns on the list's next pre-draw, and a change to favourites makes the fragment
 * reload them.
 */
package com.dormetec.fenteria.champions_screen;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;


import androidx.core.view.OneShotPreDrawListener;


public final class ChampionsPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final ChampionsFragment fragment;

    public ChampionsPreferenceListener(ChampionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // A null key matches neither case and is ignored; Android sends one when the preferences
        // are cleared.
        if (str == null) return;
        // The switch picks a branch by hash, and the equals check behind it means a different key
        // with the same hash still falls through to return.
        switch (str.hashCode()) {
            case -1596956329:
                if (str.equals("champion_item_size")) {
                    ChampionsFragment fragment = this.fragment;
                    // With no binding there is no list to measure, so the change is dropped.
                    if (!fragment.hasBinding()) {
                        return;
                    }
                    RecyclerView recyclerView = fragment.requireBinding().recyclerView;
                    // The columns are fitted again to the new item size, even at the same width.
                    OneShotPreDrawListener.add(recyclerView, () -> {
                        fragment.setLastWidth(null);
                        ChampionsFragment.Companion.applyWidth(fragment, recyclerView.getWidth());
                    });
                    return;
                }
                return;
            case 586052842:
                if (str.equals("favourites")) {
                    ChampionsFragment fragment2 = this.fragment;
                    fragment2.loadFavourites();
                }
                return;
        }
    }
}
