/*
 * Pairs a list of champion summaries with a version string for Moshi.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionSummaryContainer(
    val champions: List<ChampionSummaryInfo>,
    val version: String
)
