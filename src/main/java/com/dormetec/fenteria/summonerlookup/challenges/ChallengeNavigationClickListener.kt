package com.dormetec.fenteria.summonerlookup.challenges

import android.support.v4.media.session.b_2
import android.view.View
import androidx.fragment.app.Fragment
import app.build.ui.ChallengeRanksAction
import navigation.NavigationUtils

/**
 * Kind 0 expects a PlayerChallengesTabbedFragment, and any other kind a
 * ChallengeInfoDialogFragment. A mismatched type throws ClassCastException on click.
 */
class ChallengeNavigationClickListener(val kind: Int, val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = fragment as PlayerChallengesTabbedFragment
                val action = fragment.run {
                    // Region, summoner name and challenge data are passed on unchanged from this
                    // fragment's arguments.
                    PlayerChallengesTabbedFragmentDirections.ActionPlayerChallengesTabbedFragmentToPlayerChallengeOverviewFragment(
                        getArgs().getRegion(),
                        getArgs().getSummonerName(),
                        getArgs().getPlayerChallengeData())
                }
                NavigationUtils.navigate(b_2.g(fragment), action)
            }
            else -> {
                val fragment = fragment as ChallengeInfoDialogFragment
                val action = fragment.run {
                    ChallengeRanksAction(
                        getArgs().getRegion(),
                        getArgs().getChallengeId(),
                        getArgs().getChallengeStatWithTime()
                    )
                }
                NavigationUtils.navigate(b_2.g(fragment), action)
            }
        }
    }
}
