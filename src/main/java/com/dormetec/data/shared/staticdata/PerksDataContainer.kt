/*
 * Wraps perk data with a version string, and neither may be null.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PerksDataContainer(
    val data: PerksData,
    val version: String
)
