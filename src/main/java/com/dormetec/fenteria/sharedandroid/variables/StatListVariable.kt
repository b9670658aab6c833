/*
 * Holds a statId, a list of doubles under v and a percent-display flag, and exposes statId as its
 * Indexed index; @Parcelize generates the parcel code.
 */
package com.dormetec.fenteria.sharedandroid.variables

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import app.variables.Indexed

@JsonClass(generateAdapter = true)
@Parcelize
data class StatListVariable(
    @Json(name = "s") val statId: Int,
    @Json(name = "v") val value: List<Double>,
    @Json(name = "d") val displayAsPercent: Boolean
) : DescriptionVariable, Indexed {
  override fun getIndex(): Int {
    return statId
  }
}
