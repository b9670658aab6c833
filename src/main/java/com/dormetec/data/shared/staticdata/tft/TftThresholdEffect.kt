package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonClass

/**
 * vars maps each variable name to its value at this threshold.
 */
@JsonClass(generateAdapter = true)
data class TftThresholdEffect(
  val minUnits: Int,
  val vars: Map<String, Double>
)
