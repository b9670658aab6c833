package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonClass

/**
 * A player image entry.
 */
@JsonClass(generateAdapter = true)
data class DtoPlayerImage(
    val link: String,

    val fileName: String,

    val imageType: String?,

    val isProfileImage: Boolean?,

    val tournament: String?,
    val team: String?,

    val url: String?,
)
