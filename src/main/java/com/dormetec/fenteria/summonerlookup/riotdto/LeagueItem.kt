/*
 * Carries eleven nullable properties with no defaults, including a nested MiniSeriesInfo, and
 * @JsonClass marks it for a Moshi adapter.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import com.squareup.moshi.JsonClass

@JsonClass(
   generateAdapter = true
)
class LeagueItem(val freshBlood: Boolean?, val wins: Int?, val summonerName: String?, val miniSeries: LeagueEntry.MiniSeriesInfo?, val inactive: Boolean?, val veteran: Boolean?, val hotStreak: Boolean?, val rank: String?, val leaguePoints: Int?, val losses: Int?, val summonerId: String?)
