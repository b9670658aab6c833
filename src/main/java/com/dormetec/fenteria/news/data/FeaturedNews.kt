/*
 * Holds an optional label, a list of FeaturedNewsItem with nullable elements, and a Cta.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeaturedNews(
    val label: String? = null,
    val items: List<FeaturedNewsItem?>? = null,
    val cta: Cta? = null
)
