/*
 * Pairs an optional player-and-opponent selection with an optional match history entry and gives
 * the pair value equality; Moshi generates its JSON adapter.
 */
package com.dormetec.fenteria.esports

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EsportsPlayerMatchItem(
  val playerAndOpponentSelector: PlayerAndOpponentSelector?,
  val matchHistory: EsportsMatchHistoryWithGameInfo?
) {

  /**
   * Two items are equal when both fields match by their own equals, with null equal only to null.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EsportsPlayerMatchItem) return false

    if (playerAndOpponentSelector != other.playerAndOpponentSelector) return false
    if (matchHistory != other.matchHistory) return false

    return true
  }

  /**
   * Combines the same two fields that equals compares, using 0 for a null field, so equal items
   * hash alike.
   */
  override fun hashCode(): Int {
    var result = playerAndOpponentSelector?.hashCode() ?: 0
    result = 31 * result + (matchHistory?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "EsportsPlayerMatchItem(playerAndOpponentSelector=$playerAndOpponentSelector, matchHistory=$matchHistory)"
  }

}
