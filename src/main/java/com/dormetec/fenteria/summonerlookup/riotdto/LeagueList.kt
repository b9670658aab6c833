/*
 * Holds one league's id, entry list, tier, name and queue type; missing JSON keys get these
 * defaults through LeagueListJsonAdapter's mask handling.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import com.dormetec.fenteria.summonerlookup.enums.QueueType
import com.dormetec.fenteria.summonerlookup.enums.Tier
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LeagueList(
        val leagueId: String? = null,
        val entries: List<LeagueItem>? = emptyList(),
        val tier: Tier? = null,
        val name: String? = "",
        val queueType: QueueType? = null
)
