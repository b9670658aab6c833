package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

/**
 * A champion's "info" block, read and written by ChampionMetadataJsonAdapter: eight required Ints.
 */
@JsonClass(generateAdapter = true)
data class ChampionMetadata(
    val style: Int,
    val damageType: Int,
    val statUtility: Int,
    val difficulty: Int,
    val statToughness: Int,
    val statMobility: Int,
    val statCc: Int,
    val statDamage: Int
)
