/*
 * Holds one Tier together with its optional list of champion stats, mapped to JSON.
 */
package com.dormetec.fenteria.lol_meta.api

import com.dormetec.fenteria.summonerlookup.enums.Tier
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataForTier(
    val tier: Tier,
    val champions: List<ChampionMetaStats>?
)
