/*
 * Describes one champion with nested passive, skins, stats, spells and metadata; only riotPoints
 * and blueEssence may be null, and every other field is non-null.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionInfo(
    val id: Int,
    val key: String,
    val lore: String,
    val title: String,
    val passive: PassiveInfo,
    val tags: List<String>,
    val skins: List<SkinInfo>,
    val stats: ChampionStats,
    val releaseDate: Long,
    val name: String,
    val spells: List<SkillInfo>,
    val info: ChampionMetadata,
    val riotPoints: Int?,
    val blueEssence: Int?
)
