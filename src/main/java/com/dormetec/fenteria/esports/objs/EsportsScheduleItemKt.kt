/*
 * Turns a team into match-team data, returning null unless name, code and image are all present.
 */
@file:JvmName("EsportsScheduleItemKt")

package com.dormetec.fenteria.esports.objs

fun EsportsTeam.toMatchTeamData(): MatchTeamData? {
    val name = name ?: return null
    val code = code ?: return null
    val image = image ?: return null
    val result = MatchTeamResult(null, 0)

    return MatchTeamData(name, code, image, result, null)
}
