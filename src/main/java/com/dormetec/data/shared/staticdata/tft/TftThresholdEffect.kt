package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonClass

/**
 * vars uses star projections, so its keys and values carry no declared type.
 */
@JsonClass(generateAdapter = true)
data class TftThresholdEffect(
  val minUnits: Int,
  val vars: Map<*, *>
)
