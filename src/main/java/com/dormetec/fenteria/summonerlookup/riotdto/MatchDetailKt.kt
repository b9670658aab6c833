/*
 * Extension helpers on MatchDetail that select one team's participants or sum their kills,
 * treating missing participants, stats or kills as empty or zero.
 */
@file:JvmName("MatchDetailKt")

package com.dormetec.fenteria.summonerlookup.riotdto

fun MatchDetail.teamStatTotal(teamId: Int): Int {
    return participants?.filter { it.teamId == teamId }?.map { it.stats?.kills ?: 0 }?.sum() ?: 0
}

fun MatchDetail.participantsOnTeam(teamId: Int): ArrayList<MatchDetail.Participant> {
    return (participants ?: emptyList()).filterTo(ArrayList()) { it.teamId == teamId }
}
