package com.dormetec.data.shared.staticdata

import json.JsonClass

/**
 * layout and statLayout are untyped lists, so their element shape is not fixed here.
 */
@JsonClass(generateAdapter = true)
data class PerkTree(
    val rootId: Int,
    val layout: List<*>,
    val statLayout: List<*>,
)
