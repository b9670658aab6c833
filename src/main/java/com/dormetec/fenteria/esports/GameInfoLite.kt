/*
 * JSON record of one game: two team names, a match id and a game index, all nullable.
 */
package com.dormetec.fenteria.esports

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameInfoLite(
    val team1: String?,
    val team2: String?,
    val matchId: String?,
    val gameIndex: Int?
)
