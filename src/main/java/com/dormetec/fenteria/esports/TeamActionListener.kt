/*
 * Handles clicks in the teams screen: kind 0 opens the selected team's page, and any other kind
 * reloads the team list.
 */
package com.dormetec.fenteria.esports

import androidx.navigation.fragment.findNavController
import app.functions.OneArgFunction
import com.dormetec.fenteria.esports.objs.EsportsTeam
import com.dormetec.fenteria.esports.objs.toMatchTeamData

class TeamActionListener(private val fragment: EsportsTeamsFragment, private val kind: Int): OneArgFunction {
    /**
     * Routes the generic callback to invoke, whose Unit becomes the returned value.
     */
    override fun apply2(arg: Any?): Any? = invoke(arg)

    fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Assumes kind 0 listeners only ever receive EsportsTeam values; anything else
                // fails the cast.
                val team = value as EsportsTeam
                val data = team.toMatchTeamData()
                // Teams that cannot be turned into match data are ignored without navigating.
                if (data == null) {
                    return
                }
                val directions = EsportsTeamsFragmentDirections.actionEsportsTeamsFragmentToEsportsTeamFragment(data)
                fragment.findNavController().navigate(directions)
            }
            else -> {
                fragment.loadTeams()
            }
        }
    }
}
