/*
 * Holds a node's publish details, title and URL, each nullable and defaulting to null.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NodeElement(val publishDetails: PublishDetails? = null,
                       val title: String? = null,
                       val url: URL? = null)
