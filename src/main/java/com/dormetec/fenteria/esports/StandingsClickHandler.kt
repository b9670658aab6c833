/*
 * Reacts to clicks and events in the league standings screen. Kinds 0 to 2 turn a team or match
 * argument into a navigation action from the tabbed standings screen to the team or match screen,
 * and other kinds reload the standings. Navigation is tried only while the fragment is added.
 */
package com.dormetec.fenteria.esports

import androidx.navigation.fragment.NavHostFragment
import com.dormetec.fenteria.esports.client.EsportsTournamentStandings
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.dormetec.fenteria.esports.objs.MatchTeamData
import com.dormetec.fenteria.esports.objs.MatchTeamResult
import app.functions.OneArgFunction
import navigation.NavigationUtils

class StandingsClickHandler(private val fragment: EsportsLeagueStandingsFragment, private val kind: Int) : OneArgFunction {
    override fun apply2(arg: Any?): Any? = apply(arg)

    fun apply(args: Any?) {
        when (kind) {
            // Kind 0 checks only isAdded, not the parent fragment, and navigates through
            // NavigationUtils instead of calling the controller directly.
            0 -> {
                val data = args as MatchTeamData
                val ctx = EsportsLeagueStandingsFragment.Companion
                // Navigation happens only while the fragment is added.
                if (fragment.isAdded) {
                    val action = EsportsTabbedStandingsFragmentDirections.ActionEsportsTabbedStandingsFragmentToEsportsTeamFragment(data)
                    NavigationUtils.navigate(NavHostFragment.findNavController(fragment), action)
                }
            }
            1 -> {
                val team = args as EsportsTournamentStandings.MatchTeam?
                val ctx = EsportsLeagueStandingsFragment.Companion
                // The directions start from EsportsTabbedStandingsFragment, so the parent fragment must be that
                // fragment. The cast throws for any other non-null type, and a null team is
                // ignored.
                if ((fragment.parentFragment as EsportsTabbedStandingsFragment?) != null && team != null && fragment.isAdded) {
                    // A standings team brings only name, code and image, so the MatchTeamData gets
                    // a MatchTeamResult of null and 0 and null for its last field.
                    val matchTeamData = MatchTeamData(team.name, team.code, team.image, MatchTeamResult(null, 0), null)
                    val action = EsportsTabbedStandingsFragmentDirections.ActionEsportsTabbedStandingsFragmentToEsportsTeamFragment(matchTeamData)
                    NavHostFragment.findNavController(fragment).navigate(action)
                }
            }
            2 -> {
                val scheduleItem = args as EsportsScheduleItem
                val ctx = EsportsLeagueStandingsFragment.Companion
                // This is the same guard as kind 1 without the null check, and the schedule item
                // is handed unchanged to the match screen.
                if ((fragment.parentFragment as EsportsTabbedStandingsFragment?) != null && fragment.isAdded) {
                    val action = EsportsTabbedStandingsFragmentDirections.ActionEsportsTabbedStandingsFragmentToEsportsMatchFragment(scheduleItem)
                    NavHostFragment.findNavController(fragment).navigate(action)
                }
            }
            else -> {
                val ctx = EsportsLeagueStandingsFragment.Companion
                // Any other kind ignores args and reloads.
                fragment.reloadStandings()
            }
        }
    }
}
