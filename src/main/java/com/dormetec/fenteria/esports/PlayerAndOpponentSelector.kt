/*
 * Pairs a player selector with an opponent selector; either may be null.
 */
package com.dormetec.fenteria.esports

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayerAndOpponentSelector(
    val playerSelector: PlayerSelector?,
    val opponentSelector: PlayerSelector?
)
