/*
 * A versioned, timestamped list of Matchup records; keys missing from the JSON fall back to these
 * defaults.
 */
package com.dormetec.fenteria.scrape

import com.dormetec.fenteria.matchups.Matchup
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MatchupsData(
    val version: Int? = 1,
    val timestamp: Long? = 0,
    val data: List<Matchup>? = null
)
