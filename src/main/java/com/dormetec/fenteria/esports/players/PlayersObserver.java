/*
 * Observer that feeds each emitted Result2 to one of two fragment handlers. One class serves both
 * observations, told apart by the index passed in.
 */
package com.dormetec.fenteria.esports.players;

import androidx.lifecycle.H_2;

import app.ui3.Result2;

public final class PlayersObserver implements H_2 {
    public final EsportsPlayersFragment fragment;
    public final int switchIndex;

    public PlayersObserver(EsportsPlayersFragment esportsPlayersFragment, int i) {
        this.switchIndex = i;
        this.fragment = esportsPlayersFragment;
    }

    @Override
    public final void b(Object obj) {
        // switchIndex picks which fragment handler receives the result.
        switch (this.switchIndex) {
            // 0 calls handleQueryState and every other value calls updateQueryResult. The cast
            // throws ClassCastException if a value is not a Result2.
            case 0:
                EsportsPlayersFragment.handleQueryState(this.fragment, (Result2) obj);
                return;
            default:
                EsportsPlayersFragment.updateQueryResult(this.fragment, (Result2) obj);
                return;
        }
    }
}
