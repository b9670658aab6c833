/*
 * Pairs a stat key string with its Double value.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatValue(val statKey: String, val value: Double)
