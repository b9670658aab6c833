/*
 * Sealed family of "best game" records, one subclass per statistic, for Moshi to turn into and
 * from JSON. All subclasses share nullable champion id, participant id and game selector, and each
 * adds its own nullable stat field. Because the class is sealed, a `when` over the subclasses can
 * be exhaustive.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonClass

sealed class BestGame {
  abstract val championId: Int?
  abstract val participantId: Int?
  abstract val game: GameSelector?
  val gameSelector: GameSelector? get() = game

  /**
   * Moshi generates a JSON adapter for each annotated subclass.
   */
  @JsonClass(generateAdapter = true)
  data class PentaKillGame(
      val pentakills: Int?,
      override val game: GameSelector?,
      override val championId: Int?,
      override val participantId: Int?) : BestGame() {
    /**
     * Alias for `pentakills` with different casing; it holds no separate state.
     */
    val pentaKills: Int? get() = pentakills
  }

  @JsonClass(generateAdapter = true)
  data class BestKdaGame(
      val kills: Long?,
      val deaths: Long?,
      val assists: Long?,
      override val game: GameSelector?,
      override val championId: Int?,
      override val participantId: Int?) : BestGame()

  @JsonClass(generateAdapter = true)
  data class BestDpmGame(
      val dpm: Double?,
      override val game: GameSelector?,
      override val championId: Int?,
      override val participantId: Int?) : BestGame()

  @JsonClass(generateAdapter = true)
  data class BestVspmGame(
      val visionScorePm: Double?,
      override val game: GameSelector?,
      override val championId: Int?,
      override val participantId: Int?) : BestGame() {
    /**
     * Shorter alias for `visionScorePm`.
     */
    val vspm: Double? get() = visionScorePm
  }

  @JsonClass(generateAdapter = true)
  data class BestCsmGame(
      val csm: Double?,
      override val game: GameSelector?,
      override val championId: Int?,
      override val participantId: Int?) : BestGame()

  @JsonClass(generateAdapter = true)
  data class BestCsd15Game(
      val csd15: Long?,
      override val game: GameSelector?,
      override val championId: Int?,
      override val participantId: Int?) : BestGame()
}
