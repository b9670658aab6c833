/*
 * Holds a region and puuid pair that Moshi reads and writes.
 */
package com.dormetec.fenteria.prefs.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SummonerLookupHomepage(
    val region: String,
    val puuid: String
)
