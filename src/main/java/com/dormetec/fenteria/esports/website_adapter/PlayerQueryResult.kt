/*
 * Holds a player search reply: the query text and the matching players, each empty when absent.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.esports.EsportsPlayerInfo
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayerQueryResult(
    val query: String = "",
    val result: List<EsportsPlayerInfo> = emptyList()
)
