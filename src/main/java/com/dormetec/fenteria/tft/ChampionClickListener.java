/*
 * Click listener built with a position, text view, context and map. A click forwards all of them,
 * with the fragment, to TftChampionsFragment.Companion.applySortSelection.
 */
package com.dormetec.fenteria.tft;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

public final class ChampionClickListener implements View.OnClickListener {
    public final Context context;
    public final TftChampionsFragment fragment;
    /**
     * The map is held as Object and cast back to Map on each click; the constructor accepts only a
     * Map, so the cast holds.
     */
    public final Object map;
    public final int position;
    public final TextView view;

    public ChampionClickListener(TftChampionsFragment tftChampionsFragment, int i, TextView textView, Context context, Map map) {
        this.fragment = tftChampionsFragment;
        this.position = i;
        this.view = textView;
        this.context = context;
        this.map = map;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TftChampionsFragment.Companion.applySortSelection(this.fragment, this.position, this.view, this.context, (Map) this.map);
    }
}
