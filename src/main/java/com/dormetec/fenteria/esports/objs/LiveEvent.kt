/*
 * Holds one live event read from JSON; every field is nullable, so any may be absent.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LiveEvent(
    val id: String?,
    val startTime: String?,
    val state: String?,
    val type: String?,
    val blockName: String?,
    val match: LiveMatch?,
) {
}
