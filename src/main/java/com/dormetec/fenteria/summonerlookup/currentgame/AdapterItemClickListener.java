/*
 * Click listener shared by rows of the current-game adapter, where kind picks the handler and item
 * carries the object it acts on. Kind 0 treats item as a CurrentGameParticipant and passes it to
 * onSummonerClick. Every other kind treats item as a ChampionInfo2 and passes it to
 * onChampionClick.
 */
package com.dormetec.fenteria.summonerlookup.currentgame;

import android.view.View;

import app.champions.ChampionInfo2;

import com.dormetec.fenteria.summonerlookup.riotdto.CurrentGameInfo;

public final class AdapterItemClickListener implements View.OnClickListener {
    public final int kind;
    public final CurrentGameDialogFragment.CurrentGameInfoAdapter adapter;
    public final Object item;

    public AdapterItemClickListener(CurrentGameDialogFragment.CurrentGameInfoAdapter currentGameInfoAdapter, Object obj, int i5) {
        this.kind = i5;
        this.adapter = currentGameInfoAdapter;
        this.item = obj;
    }

    @Override
    public final void onClick(View view) {
        // The item's type must match the kind given at construction, or the cast below throws
        // ClassCastException on the first click.
        switch (this.kind) {
            case 0: {
                CurrentGameInfo.CurrentGameParticipant participant = (CurrentGameInfo.CurrentGameParticipant) this.item;
                CurrentGameDialogFragment.CurrentGameInfoAdapter.onSummonerClick(this.adapter, participant);
                return;
            }
            default: {
                ChampionInfo2 champ = (ChampionInfo2) this.item;
                CurrentGameDialogFragment.CurrentGameInfoAdapter.onChampionClick(this.adapter, champ);
                return;
            }
        }
    }
}
