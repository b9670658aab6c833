/*
 * Holds one saved favorite summoner as a data class: id, ts, last known name, region and account
 * ID.
 */
package com.dormetec.fenteria.summonerlookup.favorites

data class SummonerFavoriteEntry(
    val id: Long,

    val ts: Long,

    val lastKnownSummonerName: String,

    val region: String,

    val accountId: String
)
