package com.dormetec.data.shared.staticdata

import f7.l_2

/**
 * rp and be are the only nullable fields, and tags, skins and spells have unchecked element types.
 */
@l_2(generateAdapter = true)
data class ChampionInfo(
    val id: Int,
    val key: String,
    val lore: String,
    val title: String,
    val passive: PassiveInfo,
    val tags: List<*>,
    val skins: List<*>,
    val stats: ChampionStats,
    val releaseDate: Long,
    val name: String,
    val spells: List<*>,
    val info: ChampionMetadata,
    val rp: Int?,
    val be: Int?
)
