/*
 * Holds a live match identified only by an optional id string.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LiveMatch(
    val id: String?,
) {
}
