/*
 * Wraps an optional list of NodeElement values, null when missing from JSON.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageTranslations (
    val nodes: List<NodeElement>? = null
)
