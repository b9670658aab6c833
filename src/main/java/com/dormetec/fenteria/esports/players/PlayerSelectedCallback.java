/*
 * Callback run when a player is chosen. It navigates from the players screen to the player screen
 * with the string and player it receives, then hides the soft keyboard.
 */
package com.dormetec.fenteria.esports.players;

import com.dormetec.fenteria.esports.objs.EsportsPlayer;

import app.ui3.DensityUtils;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlayerSelectedCallback implements Function2<String, EsportsPlayer, Unit> {
    public final EsportsPlayersFragment fragment;

    public PlayerSelectedCallback(EsportsPlayersFragment esportsPlayersFragment) {
        this.fragment = esportsPlayersFragment;
    }

    @Override
    public final Unit invoke(String obj, EsportsPlayer obj2) {
        String str = obj;
        EsportsPlayer esportsPlayer = obj2;
        NavHostFragment.findNavController(this.fragment).navigate(new EsportsPlayersFragmentDirections.ActionEsportsPlayersFragmentToEsportsPlayerFragment(str, esportsPlayer));
        // requireActivity throws IllegalStateException if the fragment is no longer attached; by
        // then the navigation has already been requested.
        DensityUtils.INSTANCE.hideKeyboard(this.fragment.requireActivity());
        return Unit.INSTANCE;
    }
}
