/*
 * Holds five optional fields, and any of them may be null or absent in JSON.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrimaryAbilityResource(
    val arType: ArType?,
    val arBase: Double?,
    val arPerLevel: Double?,
    val arRegen: Double?,
    val arRegenPerLevel: Double?
)
