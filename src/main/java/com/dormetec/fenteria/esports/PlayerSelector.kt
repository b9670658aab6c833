/*
 * Nullable criteria picking a player by champion, team, role or name.
 */
package com.dormetec.fenteria.esports

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayerSelector(
    val championId: Int?,
    val teamId: Int?,
    val roleId: Int?,
    val name: String?
)
