/*
 * Holds a scaling key and its list of numeric values, mapped by Moshi.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TftAbilityScaling(
  val key: String,
  val values: List<Double>
) {
}
