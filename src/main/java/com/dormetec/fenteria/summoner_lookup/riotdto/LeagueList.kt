/*
 * Groups league entries with tier and identifiers; every parameter has a default, so it can be
 * built with none.
 */
package com.dormetec.fenteria.summoner_lookup.riotdto

import com.dormetec.fenteria.summoner_lookup.enums.QueueType
import com.dormetec.fenteria.summoner_lookup.enums.Tier

class LeagueList(
    private val leagueId: String? = null,
    val entries: List<LeagueItem> = listOf(),
    val tier: Tier? = null,
    private val name: String = "",
    private val queueType: QueueType? = null
)
