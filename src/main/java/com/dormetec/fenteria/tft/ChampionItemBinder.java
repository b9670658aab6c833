/*
 * One-argument callback that binds a champion item into a view holder. The argument must be a
 * TftChampionViewHolder. The stored item, adapter, fragment and stored view holder are passed with
 * it to the adapter's bindChampion, and Unit is returned.
 */
package com.dormetec.fenteria.tft;

import androidx.recyclerview.widget.RecyclerView;

public final class ChampionItemBinder implements kotlin.jvm.functions.Function1<Object, Object> {
    public final TftChampionsFragment fragment;
    public final TftChampionsFragment.TftChampionsAdapter adapter;
    public final TftChampionsFragment.Item item;
    /**
     * Holds a RecyclerView.ViewHolder given at construction; it goes to bindChampion ahead of the
     * holder received by invoke.
     */
    public final RecyclerView.ViewHolder layoutManager;

    public ChampionItemBinder(TftChampionsFragment.Item item, TftChampionsFragment.TftChampionsAdapter tftChampionsAdapter, TftChampionsFragment tftChampionsFragment, RecyclerView.ViewHolder layoutManager) {
        this.item = item;
        this.adapter = tftChampionsAdapter;
        this.fragment = tftChampionsFragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final Object invoke(Object obj) {
        RecyclerView.ViewHolder layoutManager = this.layoutManager;
        TftChampionsFragment.TftChampionViewHolder holder = (TftChampionsFragment.TftChampionViewHolder) obj;
        TftChampionsFragment.TftChampionsAdapter tftChampionsAdapter = this.adapter;
        TftChampionsFragment tftChampionsFragment = this.fragment;
        // The adapter is both the receiver and an argument, so bindChampion sees the same instance
        // twice.
        tftChampionsAdapter.bindChampion(this.item, tftChampionsAdapter, tftChampionsFragment, layoutManager, holder);
        return kotlin.Unit.INSTANCE;
    }
}
