/*
 * Wraps an optional Int-keyed map of nullable item stats, defaulting to null.
 */
package com.dormetec.fenteria.encyclopedia.website_adapter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetChampionsForItemResult(
    val championStats: Map<Int, ChampionItemStatsEntity?>? = null
)
