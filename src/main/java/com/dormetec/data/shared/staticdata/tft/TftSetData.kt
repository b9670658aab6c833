/*
 * Holds one set's static data, which TftSetDataJsonAdapter reads and writes while requiring all
 * nine fields and rejecting JSON nulls.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TftSetData(
    val hash: String,
    val key: String,
    val coreName: String,
    val gameType: Int,
    val number: Int,
    val characters: List<String>,
    val poolSize: Map<Int, Int>,
    val rollingOdds: RollingOddsInfo,
    val items: List<String>,
)
