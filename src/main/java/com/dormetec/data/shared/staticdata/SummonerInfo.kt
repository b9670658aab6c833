package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

/**
 * One summoner spell, read and written by SummonerInfoJsonAdapter: all six fields are required.
 */
@JsonClass(generateAdapter = true)
data class SummonerInfo(
    val id: Int,
    val key: String,
    val name: String,
    val description: String,
    val cooldown: Int,
    val iconPath: String
)
