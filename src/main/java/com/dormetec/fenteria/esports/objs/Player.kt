/*
 * Holds a player's optional name and id parsed from JSON; id simply returns playerId.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Player(
    val playerName: String?,
    val playerId: String?
) {
    val id: String? get() = playerId
}
