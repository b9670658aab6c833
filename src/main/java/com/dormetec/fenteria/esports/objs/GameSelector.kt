package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonClass

/**
 * Every field is nullable, so a JSON object missing any of these keys still parses.
 */
@JsonClass(generateAdapter = true)
data class GameSelector(
    val matchId: String?,
    val gameIndex: Long?,
    val team1Code: String?,
    val team2Code: String?,
    val matchRef: MatchRef?
) {
    // The best-game row names a game by its match and number.
    val gameId: String? get() = matchId
    val matchName: String get() = "$team1Code vs $team2Code"
    val gameNumber: Long? get() = gameIndex
}
