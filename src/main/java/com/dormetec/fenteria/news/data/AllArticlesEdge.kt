/*
 * Moshi-mapped edge holding one optional FluffyNode, null when absent.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllArticlesEdge(
    val node: FluffyNode? = null
)
