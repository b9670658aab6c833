/*
 * Handles the plus and minus buttons on an item picker row by changing that item's count through
 * the adapter.
 */
package com.dormetec.fenteria.tft;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetec.fenteria.library.tft.TftItemInfo;

public final class ItemPickClickListener implements View.OnClickListener {

    public final TftItemPickerDialogFragment.ItemsAdapter adapter;

    public final TftItemInfo item;

    public final RecyclerView.ViewHolder holder;

    public final int mode;

    public ItemPickClickListener(TftItemPickerDialogFragment.ItemsAdapter itemsAdapter, TftItemInfo tftItemInfo, RecyclerView.ViewHolder viewHolder, int i) {
        this.mode = i;
        this.adapter = itemsAdapter;
        this.item = tftItemInfo;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        TftItemInfo tftItemInfo;
        RecyclerView.ViewHolder viewHolder;
        // Mode 0 increments; every other mode decrements. The adapter is passed both as the
        // receiver and as the first argument, with the item and holder captured when the row was
        // bound.
        switch (this.mode) {
            case 0:
                tftItemInfo = this.item;
                viewHolder = this.holder;
                this.adapter.incrementCount(this.adapter, tftItemInfo, viewHolder);
                return;
            default:
                tftItemInfo = this.item;
                viewHolder = this.holder;
                this.adapter.decrementCount(this.adapter, tftItemInfo, viewHolder);
                return;
        }
    }
}
