/*
 * Handles a click on a player's best-game entry. It registers the game's match reference with
 * ApiClient, then branches on the kind of reference. Match-history references open the tabbed
 * match-details screen through the fragment's nav controller, with a player preselected by
 * participant id or else by champion id. QQ and fake references instead add a fragment whose
 * arguments carry a "one moment" message. It always returns Unit, so it can serve as a
 * function-typed click callback.
 */
package com.dormetec.fenteria.esports.player

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.dormetec.fenteria.R
import com.dormetec.fenteria.esports.objs.BestGame
import com.dormetec.fenteria.esports.objs.MatchRef
import app.build.ui.MatchDetailsTabbedFragmentAction
import com.dormetec.fenteria.summonerlookup.match.PlayerSelector
import download.ApiClient
import app.util.UiHelpers

class BestGameClickHandler(val fragment: EsportsPlayerFragment) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        // Unchecked cast: an argument that is not a BestGame throws ClassCastException before
        // anything else runs.
        val bestGame = arg as BestGame
        val game = bestGame.game

        val matchRef = game?.matchRef

        if (matchRef != null) {
            // Every non-null reference is registered before any screen opens; a missing game index
            // falls back to 0.
            ApiClient.registerMatch(matchRef, bestGame.game?.gameIndex?.toInt() ?: 0)
        }

        when (matchRef) {
            is MatchRef.LpMatchHistoryInfo, is MatchRef.MatchHistoryInfo -> {
                val participantId = bestGame.participantId
                val championId = bestGame.championId
                // A participant id takes priority over a champion id; with neither, the details
                // screen opens with no player preselected.
                val playerSelector = if (participantId != null) {
                    PlayerSelector.ParticipantSelector(participantId)
                } else if (championId != null) {
                    PlayerSelector.ChampionSelector(championId)
                } else {
                    null
                }

                fragment.findNavController().navigate(
                    MatchDetailsTabbedFragmentAction(
                        null,
                        playerSelector,
                        null,
                        matchRef,
                        false
                    )
                )
            }
            is MatchRef.QqMatchRef -> {
                val args = Bundle().apply {
                    putInt("message", R.string.one_moment)
                }
                // If the fragment has no activity, the handler returns Unit without showing
                // anything.
                val supportFragmentManager = fragment.activity?.supportFragmentManager ?: return Unit
                UiHelpers.addFragment(supportFragmentManager, 0, UiHelpers.newArgsFragment(args), "coming_soon", 1).commitAllowingStateLoss()
            }
            is MatchRef.FakeMatchHistoryInfo -> {
                val args = Bundle().apply {
                    putInt("message", R.string.one_moment)
                }
                val supportFragmentManager = fragment.activity?.supportFragmentManager ?: return Unit
                UiHelpers.addFragment(supportFragmentManager, 0, UiHelpers.newArgsFragment(args), "coming_soon", 1).commitAllowingStateLoss()
            }
            // A game with no match reference, or a best game with no game, does nothing beyond the
            // return.
            null -> {}
        }

        return Unit
    }
}
