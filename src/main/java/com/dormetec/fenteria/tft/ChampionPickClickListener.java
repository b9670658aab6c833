/*
 * Handles the plus and minus buttons on a champion picker row by adjusting the count for the row's
 * item through the adapter.
 */
package com.dormetec.fenteria.tft;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetec.fenteria.library.tft.TftItemInfo;

public final class ChampionPickClickListener implements View.OnClickListener {
    public final TftChampionsPickerDialogFragment.ChampionsAdapter adapter;
    public final TftItemInfo item;
    public final RecyclerView.ViewHolder holder;
    public final int mode;

    public ChampionPickClickListener(TftChampionsPickerDialogFragment.ChampionsAdapter championsAdapter, TftItemInfo tftItemInfo, RecyclerView.ViewHolder viewHolder, int i) {
        this.mode = i;
        this.adapter = championsAdapter;
        this.item = tftItemInfo;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        TftItemInfo tftItemInfo;
        RecyclerView.ViewHolder viewHolder;
        // Mode 0 calls incrementItem; every other mode calls decrementItem. Both receive the item
        // and holder captured when the row was bound, so the adapter can update exactly that row.
        switch (this.mode) {
            case 0:
                tftItemInfo = this.item;
                viewHolder = this.holder;
                this.adapter.incrementItem(tftItemInfo, viewHolder);
                return;
            default:
                tftItemInfo = this.item;
                viewHolder = this.holder;
                this.adapter.decrementItem(tftItemInfo, viewHolder);
                return;
        }
    }
}
