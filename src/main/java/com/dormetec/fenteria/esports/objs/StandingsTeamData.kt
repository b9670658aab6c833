/*
 * Holds one team's id, name, code, image and match result; every field is nullable.
 */
package com.dormetec.fenteria.esports.objs

class StandingsTeamData {
    val id: String? = null
    private val slug: String? = null
    val name: String? = null
    val code: String? = null
    val image: String? = null
    val result: MatchTeamResult? = null
}
