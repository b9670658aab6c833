/*
 * Carries a numeric id, a key string and a name for Moshi.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionSummaryInfo(
    val id: Int,
    val key: String,
    val name: String
)
