/*
 * Holds an optional list of Article values, null when absent.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeroTagEntry(
    val articles: List<Article>? = null
)
