/*
 * Wraps one optional StickyNode, read from the JSON key node.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigurationEdge (
     val node: StickyNode? = null
) {
}
