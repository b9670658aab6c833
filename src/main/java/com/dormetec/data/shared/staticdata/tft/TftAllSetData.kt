package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonClass

/**
 * Each sets entry maps to a class with no properties.
 */
@JsonClass(generateAdapter = true)
data class TftAllSetData(
  val currentSetHash: String,
  val sets: List<TftAllSetDataI18N>
) {
}
