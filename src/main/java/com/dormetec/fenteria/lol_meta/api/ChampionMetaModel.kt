/*
 * Pairs a champion's raw stats with its resolved role and whether its game count passed the
 * significance threshold.
 */
package com.dormetec.fenteria.lol_meta.api

import com.dormetec.fenteria.Role
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionMetaModel(
    val stats: ChampionMetaStats,
    val role: Role,
    val isStatSig: Boolean
)
