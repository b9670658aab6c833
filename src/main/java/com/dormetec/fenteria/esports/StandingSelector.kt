/*
 * Returns a value chosen by kind: either a sort key taken from a team standing, or Unit after a
 * placeholder is set on a Coil image request builder.
 */
package com.dormetec.fenteria.esports

import com.dormetec.fenteria.R
import app.functions.OneArgFunction
import coil.request.ImageRequest

class StandingSelector(private val kind: Int) : OneArgFunction {
    override fun apply2(arg: Any?): Any? = apply(arg!!)

    fun apply(a: Any): Any {
        return when (kind) {
            // Wins are negated so an ascending sort puts more wins first: 7 wins gives −7 and
            // sorts before 3 wins at −3.
            0 -> {
                -(a as EsportsLeagueStandingsFragment.TeamStanding).wins
            }
            1 -> {
                (a as EsportsLeagueStandingsFragment.TeamStanding).losses
            }
            2 -> {
                (a as ImageRequest.Builder).placeholder(R.drawable.ic_play_button_white)
                Unit
            }
            else -> {
                (a as ImageRequest.Builder).placeholder(R.drawable.ic_album_white)
                Unit
            }
        }
    }
}
