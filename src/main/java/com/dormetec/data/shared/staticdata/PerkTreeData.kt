/*
 * Wraps the list of PerkTree entries in one required field.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PerkTreeData(
    val trees: List<PerkTree>,
)
