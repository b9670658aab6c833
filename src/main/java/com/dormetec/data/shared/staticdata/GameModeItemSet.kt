/*
 * Pairs a string id with a list of integer entries for Moshi.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameModeItemSet(
    val id: String,
    val itemSet: List<Int>
)
