/*
 * Holds one level and its odds keyed by tier, mapped by Moshi.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LevelRollingOddsInfo(
  val level: Int,
  val oddsByTier: Map<Int, Double>
) {
}
