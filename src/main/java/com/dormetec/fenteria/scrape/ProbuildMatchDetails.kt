/*
 * Holds one pro match record with twenty-one optional fields; a missing or null JSON key leaves
 * its field null, and the player and item purchases use their own types.
 */
package com.dormetec.fenteria.scrape

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ProbuildMatchDetails(
  val assists: Int?,
  val itemOrder: List<PurchaseEvent>?,
  val championId: Int?,
  val deaths: Int?,
  val gameDuration: Long?,
  val gameId: Long?,
  val gold: Long?,
  val id: String?,
  val items: List<Int>?,
  val kills: Int?,
  val role: Int?,
  val opponentChampion: Int?,
  val patch: String?,
  val region: String?,
  val perks: List<Int>?,
  val skillOrder: List<Int>?,
  val sums: List<Int>?,
  val ts: Long?,
  val win: Boolean?,
  val player: ProPlayer?,
  val matchV5Id: String?,
)
