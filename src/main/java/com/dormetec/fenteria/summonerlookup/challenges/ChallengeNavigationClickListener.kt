/*
 * Turns a click into one navigation step, with kind choosing both the destination and where its
 * arguments come from. Kind 0 reads the tabbed challenges fragment's args, and any other value
 * reads the challenge info dialog's args. Each branch builds an action from those args and passes
 * it, with the fragment's nav controller, to NavigationUtils.navigate.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import androidx.navigation.fragment.NavHostFragment
import android.view.View
import androidx.fragment.app.Fragment
import app.build.ui.ChallengeRanksAction
import navigation.NavigationUtils

class ChallengeNavigationClickListener(val kind: Int, val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Kind must match the fragment type given to the constructor, because a mismatch
                // throws ClassCastException on this cast.
                val fragment = fragment as PlayerChallengesTabbedFragment
                val action = fragment.run {
                    PlayerChallengesTabbedFragmentDirections.ActionPlayerChallengesTabbedFragmentToPlayerChallengeOverviewFragment(
                        args.region,
                        args.puuid,
                        args.challengePlayerData)
                }
                NavigationUtils.navigate(NavHostFragment.findNavController(fragment), action)
            }
            else -> {
                val fragment = fragment as ChallengeInfoDialogFragment
                val action = fragment.run {
                    ChallengeRanksAction(
                        args.region,
                        args.challengeId,
                        args.playerChallengeStat
                    )
                }
                NavigationUtils.navigate(NavHostFragment.findNavController(fragment), action)
            }
        }
    }
}
