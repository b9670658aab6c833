/*
 * Collects the string keys under which esports data is cached: fixed keys for whole collections,
 * and two extension functions that build per-match keys from a match reference.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.esports.objs.MatchRef

object EsportsCacheKeys {
    const val LEAGUES = "__ESPORTS2_LEAGUES__"
    const val TOURNAMENTS = "__ESPORTS2_TOURNAMENTS__"
    const val TEAMS = "__ESPORTS2_TEAMS__"
    const val PLAYERS = "__ESPORTS2_LEAGUE_PLAYERS__"
    const val LEAGUE_STANDINGS = "__ESPORTS2_LEAGUE_STANDINGS__"
    const val SCHEDULE_ITEMS = "__ESPORTS2_SCHEDULE_ITEMS__"
    const val SCHEDULE_ITEMS_ONE_YEAR = "__ESPORTS2_SCHEDULE_ITEMS_ONE_YEAR__"

    /**
     * Joins realm, gameId and gameHash with underscores. For example, realm "A", gameId 12 and
     * gameHash "h" give "emh_moshi_A_12_h".
     */
    fun MatchRef.MatchHistoryInfo.buildMatchHistoryCacheKey(): String {
        return buildString {
            append("emh_moshi_")
            append(realm)
            append("_")
            append(gameId)
            append("_")
            append(gameHash)
        }
    }

    /**
     * Its own prefix keeps these keys apart from the emh_ ones; apiVersion and riotPlatformGameId
     * are joined with an underscore.
     */
    fun MatchRef.LpMatchHistoryInfo.buildLpMatchHistoryCacheKey(): String {
        return buildString {
            append("emhlp_moshi_")
            append(apiVersion)
            append("_")
            append(riotPlatformGameId)
        }
    }
}
