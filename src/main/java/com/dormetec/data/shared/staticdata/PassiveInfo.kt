/*
 * Holds a passive's key, name and tooltip, with image path and cooldowns optional.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PassiveInfo(
    val key: String,
    val name: String,
    val tooltip: String,
    val imagePath: String?,
    val cooldown: List<Double>?
)
