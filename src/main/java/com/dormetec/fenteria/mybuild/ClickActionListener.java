/*
 * Routes a row click to one of two list adapters, chosen by the kind set in the constructor. Kind
 * 0 reports a tapped build item, with its fragment, to the my-builds adapter. Any other kind
 * selects an icon entry through the summoner picker dialog's adapter.
 */
package com.dormetec.fenteria.mybuild;

import android.view.View;

import androidx.fragment.app.G_2;
import androidx.recyclerview.widget.d0;

import app.build.IconEntry;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final d0 adapter;
    public final Object payload;
    public final G_2 fragment;

    /**
     * Kind comes last in this constructor. Adapter, payload and fragment must match the types the
     * chosen branch casts to, or onClick throws ClassCastException.
     */
    public ClickActionListener(d0 adapter, Object payload, G_2 fragment, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.payload = payload;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AllMyBuildsFragment allMyBuildsFragment = (AllMyBuildsFragment) this.fragment;
                AllMyBuildsFragment.MyBuildsAdapter myBuildsAdapter = (AllMyBuildsFragment.MyBuildsAdapter) this.adapter;
                AllMyBuildsFragment.MyBuildsAdapter.onBuildItemClicked((AllMyBuildsFragment.Item.BuildItem) this.payload, myBuildsAdapter, allMyBuildsFragment);
                return;
            default:
                IconEntry iconEntry = (IconEntry) this.payload;
                SummonerPickerDialogFragment summonerPickerDialogFragment = (SummonerPickerDialogFragment) this.fragment;
                SummonerPickerDialogFragment.SummonerAdapter.selectItem((SummonerPickerDialogFragment.SummonerAdapter) this.adapter, iconEntry, summonerPickerDialogFragment);
                return;
        }
    }
}
