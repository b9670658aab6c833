/*
 * Describes the nested champion JSON: every field is nullable, so absent keys load as null, and
 * @JsonClass lets Moshi pick up each type's matching adapter.
 */
package com.dormetec.fenteria.encyclopedia.universe

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionDto(
    val id: String?,
    val name: String?,
    val champion: ChampionDataDto?
) {
    @JsonClass(generateAdapter = true)
    data class ChampionDataDto(
        val biography: BiographyDto?,
        val image: ImageDto?
    )

    @JsonClass(generateAdapter = true)
    data class BiographyDto(
        val full: String?,
        val quote: String?
    )

    @JsonClass(generateAdapter = true)
    data class ImageDto(
        val uri: String?
    )
}
