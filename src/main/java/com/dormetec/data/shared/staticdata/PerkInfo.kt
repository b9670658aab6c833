/*
 * Holds a perk's integer id, name, description and icon path, all required.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PerkInfo(
    val id: Int,
    val name: String,
    val description: String,
    val iconPath: String,
)
