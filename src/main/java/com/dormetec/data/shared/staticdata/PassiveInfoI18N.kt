/*
 * Holds only a passive's key, name and tooltip, all required.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PassiveInfoI18N(
    val key: String,
    val name: String,
    val tooltip: String,
)
