/*
 * Wraps an optional Int-keyed map of nullable perk stats, defaulting to null.
 */
package com.dormetec.fenteria.encyclopedia.website_adapter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetChampionsForPerkResult(
    val championStats: Map<Int, ChampionPerkStatsEntity?>? = null
)
