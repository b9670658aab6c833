package com.dormetec.fenteria.esports.players;

/**
 * Refresh callback. All of its work is done by EsportsPlayersFragment.stopRefreshIfEmpty.
 */
public final class PlayersRefreshCallback implements N7.a_2 {
    public final EsportsPlayersFragment fragment;

    public PlayersRefreshCallback(EsportsPlayersFragment esportsPlayersFragment) {
        this.fragment = esportsPlayersFragment;
    }

    @Override
    public final Object d() {
        EsportsPlayersFragment.stopRefreshIfEmpty(this.fragment);
        return A7.f_2.a;
    }
}
