package com.dormetec.fenteria.encyclopedia.universe

import f7.l_2

/**
 * Every field is nullable, so a payload missing any key still builds an instance.
 */
@l_2(generateAdapter = true)
data class ChampionDto(
    val id: String?,
    val name: String?,
    val champion: ChampionDataDto?
) {
    @l_2(generateAdapter = true)
    data class ChampionDataDto(
        val biography: BiographyDto?,
        val image: ImageDto?
    )

    @l_2(generateAdapter = true)
    data class BiographyDto(
        val full: String?,
        val quote: String?
    )

    @l_2(generateAdapter = true)
    data class ImageDto(
        val uri: String?
    )
}
