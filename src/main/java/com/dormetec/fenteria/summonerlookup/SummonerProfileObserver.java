/*
 * Observer for SummonerProfileFragment. Its callback b receives each emitted value, casts it to
 * Result2 and passes it to a static fragment handler chosen by the action given at construction.
 */
package com.dormetec.fenteria.summonerlookup;

import app.ui3.Result2;
import androidx.lifecycle.H_2;

public final class SummonerProfileObserver implements H_2 {

    public final int action;
    public final SummonerProfileFragment fragment;

    private static final int HANDLE_SUMMONER_STATE = 0;
    private static final int FAV_STATE_UPDATE = 1;

    public SummonerProfileObserver(SummonerProfileFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void b(Object result) {
        // Action 0 handles summoner state, action 1 the favorite state, and any other code the
        // challenge updates. A value that is not a Result2 fails the cast.
        switch (action) {
            case FAV_STATE_UPDATE: SummonerProfileFragment.onFavoriteStateChanged(fragment, (Result2) result); return;
            case HANDLE_SUMMONER_STATE: SummonerProfileFragment.handleSummonerState(fragment, (Result2) result); return;
            default: SummonerProfileFragment.onChallengeUpdate(fragment, (Result2) result); return;
        }
    }
}
