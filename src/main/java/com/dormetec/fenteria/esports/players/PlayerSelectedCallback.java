package com.dormetec.fenteria.esports.players;

import com.dormetec.fenteria.esports.objs.EsportsPlayer;

import app.ui3.DensityUtils;

/**
 * Runs when a player is selected and navigates to that player's screen.
 */
public final class PlayerSelectedCallback implements N7.c_2 {
    public final EsportsPlayersFragment fragment;

    public PlayerSelectedCallback(EsportsPlayersFragment esportsPlayersFragment) {
        this.fragment = esportsPlayersFragment;
    }

    @Override
    public final Object m(Object obj, Object obj2) {
        // The first argument must be a String and the second an EsportsPlayer, or the casts throw.
        String str = (String) obj;
        EsportsPlayer esportsPlayer = (EsportsPlayer) obj2;
        EsportsPlayersFragment.Companion companion = EsportsPlayersFragment.Companion;
        EsportsPlayersFragmentDirections.Companion.getClass();
        S4.a_2.u(android.support.v4.media.session.b_2.g(this.fragment), new EsportsPlayersFragmentDirections.ActionEsportsPlayersFragmentToEsportsPlayerFragment(str, esportsPlayer));
        A7.c_2 lazyValue = DensityUtils.lazyValue;
        // This runs after the navigation request, so it sees the fragment's state once navigation
        // has been issued.
        DensityUtils.onNavigated(this.fragment.G0());
        return A7.f_2.a;
    }
}
