/*
 * Holds a match's id, flags, state and team entries; every field may be null.
 */
package com.dormetec.fenteria.esports.objs

class SectionMatch {
    val id: String? = null
    val flags: List<String>? = null
    val state: String? = null
    val teams: List<StandingsTeamData>? = null
    private val previousMatchIds: List<String>? = null
}
