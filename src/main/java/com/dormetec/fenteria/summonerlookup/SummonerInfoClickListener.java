/*
 * A single click listener class serves many SummonerInfoAdapter buttons. The type given at
 * construction picks which static adapter handler runs, and some handlers also receive the clicked
 * view.
 */
package com.dormetec.fenteria.summonerlookup;

import android.view.View;

public final class SummonerInfoClickListener implements View.OnClickListener {

    public final int type;
    public final SummonerInfoAdapter adapter;

    /**
     * Type codes 0 to 7 each name one handler. Any value outside them falls through to
     * retryProfileLoad, for example 8 or -1.
     */
    private static final int MATCH_DETAIL = 0;
    private static final int CHAMPION_DETAILS_ENCYCLOPEDIA = 1;
    private static final int ITEM_DETAIL = 2;
    private static final int RECENT_GAMES = 3;
    private static final int SUMMONER_DETAIL = 4;
    private static final int CHAMPION_DETAIL_DIALOG = 5;
    private static final int REFRESH_SUMMONER_PROFILE = 6;
    private static final int LOAD_MORE_CLICKED = 7;

    public SummonerInfoClickListener(int typeOfOnClick, SummonerInfoAdapter adapter) {
        type = typeOfOnClick;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Recent games, summoner details, refresh and the retry fallback take only the adapter.
        // The other handlers also receive the clicked view.
        switch (type) {
            case MATCH_DETAIL: SummonerInfoAdapter.openMatchDetails(adapter, v); return;
            case CHAMPION_DETAILS_ENCYCLOPEDIA:
                SummonerInfoAdapter.openChampionEncyclopedia(adapter, v); return;
            case ITEM_DETAIL: SummonerInfoAdapter.openItemPage(adapter, v); return;
            case RECENT_GAMES: SummonerInfoAdapter.openRecentGamesPage(adapter); return;
            case SUMMONER_DETAIL: SummonerInfoAdapter.openSummonerDetails(adapter); return;
            case CHAMPION_DETAIL_DIALOG: SummonerInfoAdapter.openChampionStatsDialog(adapter, v); return;
            case LOAD_MORE_CLICKED: SummonerInfoAdapter.onLoadMoreClicked(adapter, v); return;
            case REFRESH_SUMMONER_PROFILE: SummonerInfoAdapter.refreshProfile(adapter); return;
            default: SummonerInfoAdapter.retryProfileLoad(adapter); return;
        }
    }
}
