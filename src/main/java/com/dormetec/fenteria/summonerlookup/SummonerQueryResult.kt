/*
 * Pairs summoner info with a fetch timestamp and an offline flag; only summonerInfo is public.
 */
package com.dormetec.fenteria.summonerlookup

class SummonerQueryResult(
    val summonerInfo: SummonerInfo,
    private val dateFetched: Long,
    private val isOfflineOnly: Boolean
) {
}
