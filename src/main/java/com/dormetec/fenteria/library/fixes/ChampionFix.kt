/*
 * One champion's skill fixes, serialized with the short JSON keys "i" and "s".
 */
package com.dormetec.fenteria.library.fixes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionFix(
    @Json(name = "i")
    val championId: Int,
    @Json(name = "s")
    val skillFixes: List<ChampionSkillFix>
)
