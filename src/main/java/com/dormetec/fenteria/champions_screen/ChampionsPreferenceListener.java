package com.dormetec.fenteria.champions_screen;

import android.content.SharedPreferences;

import androidx.lifecycle.y_2;
import androidx.recyclerview.widget.RecyclerView;

import coroutines.CoroutineBuilders;

import draw.OneShotPreDraw;

import champion.ItemListAdapter;

public final class ChampionsPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final ChampionsFragment fragment;

    public ChampionsPreferenceListener(ChampionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // A null key is ignored.
        if (str == null) return;
        // The hash only narrows the choice; the equals check confirms the key because different
        // strings can share a hash.
        switch (str.hashCode()) {
            case -1596956329:
                if (str.equals("champion_item_size")) {
                    ChampionsFragment fragment = this.fragment;
                    // Size changes arriving while no binding exists are dropped.
                    if (!fragment.hasBinding()) {
                        return;
                    }
                    RecyclerView recyclerView = fragment.requireBinding().recyclerView;
                    OneShotPreDraw.add(recyclerView, new ItemListAdapter(
                            recyclerView, fragment, 0));
                    return;
                }
                return;
            case 586052842:
                if (str.equals("favourites")) {
                    ChampionsFragment fragment2 = this.fragment;
                    // Favourites are reloaded in a coroutine rather than on this callback's thread
                    // of control.
                    CoroutineBuilders.launch(y_2.g(fragment2), null, null, new ChampionsFragment$loadFavourites$1(fragment2, null), 3);
                }
                return;
        }
    }
}
