/*
 * Moshi-mapped holder of optional edges and nodes lists, both defaulting to null.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class All(
    val edges: List<AllEdge>? = null,
    val nodes: List<Node>? = null
)
