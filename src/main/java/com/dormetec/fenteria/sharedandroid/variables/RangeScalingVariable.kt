/*
 * Immutable record of five JSON-keyed fields that Indexed callers see through statId; @Parcelize
 * generates its parcel code from the constructor properties.
 */
package com.dormetec.fenteria.sharedandroid.variables

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import app.variables.Indexed

@JsonClass(generateAdapter = true)
@Parcelize
data class RangeScalingVariable(
    @Json(name = "s") val statId: Int,
    @Json(name = "st") val startValue: Double,
    @Json(name = "e") val endValue: Double,
    @Json(name = "l") val isLinear: Boolean,
    @Json(name = "r") val rangeStatId: Int
) : DescriptionVariable, Indexed {

  /**
   * The index is statId, not rangeStatId.
   */
  override fun getIndex(): Int {
    return statId
  }
}
