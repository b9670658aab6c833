/*
 * Bundles items keyed by numeric id with game-mode item sets and a version string.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ItemsDataContainer(
    val data: Map<Int, ItemInfo>,
    val gameModeItemSets: List<GameModeItemSet>,
    val version: String
)
