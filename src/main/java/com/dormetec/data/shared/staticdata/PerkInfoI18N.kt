/*
 * Holds a perk's integer id, name and description, none nullable.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PerkInfoI18N(
    val id: Int,
    val name: String,
    val description: String,
)
