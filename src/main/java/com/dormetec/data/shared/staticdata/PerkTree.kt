/*
 * Holds a root id plus layout and statLayout as nested integer lists.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PerkTree(
    val rootId: Int,
    val layout: List<List<Int>>,
    val statLayout: List<List<Int>>,
)
