/*
 * Pairs a player's puuid with that player's league positions, as a JSON model whose Moshi adapter
 * is generated.
 */
package com.dormetec.fenteria.one_tricks

import com.dormetec.fenteria.summonerlookup.riotdto.LeaguePosition
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OneTrickLeagueInfo(
    val leagueInfo: List<LeaguePosition>,
    val puuid: String
)
