/*
 * Holds one pro player's profile as read from JSON by Moshi; every field is nullable.
 */
package com.dormetec.fenteria.scrape

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProPlayer(
    val name: String?,
    val portraitImageUrl: String?,
    val profileImageUrl: String?,
    val realName: String?,
    val region: String?,
    val slug: String?,
    val teamId: String?
)
