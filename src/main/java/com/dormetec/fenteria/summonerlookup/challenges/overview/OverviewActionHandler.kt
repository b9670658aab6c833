/*
 * Runs one callback chosen by kind. Kind 0 passes overview data to the challenge overview adapter.
 * Any other kind opens a challenge info dialog for the given challenge stat, using the fragment's
 * region argument and its child fragment manager.
 */
package com.dormetec.fenteria.summonerlookup.challenges.overview

import fragments.FragmentShower
import com.dormetec.fenteria.riot.client.PlayerChallengeData
import com.dormetec.fenteria.summonerlookup.challenges.ChallengeInfoDialogFragment

class OverviewActionHandler(
    val target: Any,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(a1: Any?): Any? {
        when (kind) {
            0 -> {
                val data = a1 as PlayerChallengeOverviewViewModel.ChallengeOverviewData?
                data?.let { (target as PlayerChallengeOverviewFragment.ChallengeOverviewAdapter).setOverviewData(it) }
                return Unit
            }
            else -> {
                val challengeStat = a1 as PlayerChallengeData.ChallengeStatWithTime
                val fragment = target as PlayerChallengeOverviewFragment
                val dialog = ChallengeInfoDialogFragment.newInstance(
                    fragment.args.region,
                    challengeStat.challengeId,
                    challengeStat
                )
                FragmentShower.showFragment(dialog, fragment.childFragmentManager)
                return Unit
            }
        }
    }
}
