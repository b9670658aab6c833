/*
 * Casts the first argument to MatchTeamData and the second to String, then asks the parent tabbed
 * fragment's view model to fetch that player.
 */
package com.dormetec.fenteria.esports.match

import com.dormetec.fenteria.esports.objs.MatchTeamData

class TeamPlayerCallback(
        private val fragment: EsportsGameFragment) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        val teamData = p1 as MatchTeamData
        (fragment.requireParentFragment() as EsportsTabbedMatchFragment).viewModel.fetchPlayer(teamData, p2 as String)
    }
}
