/*
 * Zero-argument callback that calls the fragment's stopRefreshIfEmpty and returns Unit.INSTANCE as
 * its Object result.
 */
package com.dormetec.fenteria.esports.players;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayersRefreshCallback implements Function0<Object> {
    public final EsportsPlayersFragment fragment;

    public PlayersRefreshCallback(EsportsPlayersFragment esportsPlayersFragment) {
        this.fragment = esportsPlayersFragment;
    }

    @Override
    public final Object invoke() {
        EsportsPlayersFragment.stopRefreshIfEmpty(this.fragment);
        return Unit.INSTANCE;
    }
}
