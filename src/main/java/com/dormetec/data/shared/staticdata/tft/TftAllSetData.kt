package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonClass

/**
 * The data of every TFT set, with the hash of the current one.
 */
@JsonClass(generateAdapter = true)
data class TftAllSetData(
  val currentSetHash: String,
  val sets: List<TftSetData>
) {
}
