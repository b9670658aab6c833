/*
 * Holds the per-level odds entries as a list, mapped by Moshi.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RollingOddsInfo(
  val oddsByLevel: List<LevelRollingOddsInfo>
) {
}
