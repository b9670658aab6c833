/*
 * A perk's description fixes, mapped by variable name, with JSON keys matching the property names.
 */
package com.dormetec.fenteria.library.fixes

import com.dormetec.fenteria.sharedandroid.variables.DescriptionVariable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PerkFix(
    val perkId: Int,
    val fixes: Map<String, DescriptionVariable>
)
