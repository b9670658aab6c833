/*
 * Holds one champion's localized name, lore, title, passive, spells and skins; Moshi codegen
 * builds its JSON adapter.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionInfoI18N(
    val id: Int,
    val name: String,
    val lore: String,
    val title: String,
    val passive: PassiveInfoI18N,
    val spells: List<SkillInfoI18N>,
    val skins: List<SkinInfoI18N>
)
