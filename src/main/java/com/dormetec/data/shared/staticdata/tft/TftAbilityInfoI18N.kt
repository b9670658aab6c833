/*
 * Holds an ability's name and description as a Moshi-mapped pair.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TftAbilityInfoI18N(
  val name: String,
  val desc: String
) {
}
