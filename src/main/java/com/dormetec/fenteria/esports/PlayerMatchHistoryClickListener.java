/*
 * Handles a click on a champion in a player's match history row, holding the champion and the row
 * adapter. Code 0 calls the adapter's static showChampionEncyclopedia. Any other code calls
 * showChampionEncyclopediaPage. Both receive the same champion and adapter.
 */
package com.dormetec.fenteria.esports;

import android.view.View;

import app.champions.ChampionInfo2;

public final class PlayerMatchHistoryClickListener implements View.OnClickListener {
    public final int action;
    public final ChampionInfo2 champion;
    public final
    EsportsPlayerMatchHistoryFragment.PlayerMatchHistoryAdapter adapter;

    public PlayerMatchHistoryClickListener(ChampionInfo2 championInfo2,
                                           EsportsPlayerMatchHistoryFragment.PlayerMatchHistoryAdapter playerMatchHistoryAdapter, int i) {
        this.action = i;
        this.champion = championInfo2;
        this.adapter = playerMatchHistoryAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                EsportsPlayerMatchHistoryFragment.PlayerMatchHistoryAdapter.showChampionEncyclopedia(this.champion, this.adapter);
                return;
            default:
                // Every code except 0 takes this branch, not only 1.
                EsportsPlayerMatchHistoryFragment.PlayerMatchHistoryAdapter.showChampionEncyclopediaPage(this.champion, this.adapter);
                return;
        }
    }
}
