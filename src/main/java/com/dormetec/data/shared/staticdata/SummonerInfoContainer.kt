/*
 * Holds a list of SummonerInfo entries together with a version string.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SummonerInfoContainer(val data: List<SummonerInfo>, val version: String)
