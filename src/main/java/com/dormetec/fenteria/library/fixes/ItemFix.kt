/*
 * An item's description fixes, keyed in JSON by the plain property names.
 */
package com.dormetec.fenteria.library.fixes

import com.dormetec.fenteria.sharedandroid.variables.DescriptionVariable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ItemFix(
    val itemId: Int,
    val fixes: Map<String, DescriptionVariable>
)
