/*
 * Describes one featured entry: optional text fields, an untyped image value, and lists of Article
 * and ItemTagEntry.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeaturedNewsItem(
    val title: String? = null,
    val image: Any? = null,
    val description: String? = null,
    val contentEntry: List<Article>? = null,
    val tagEntries: List<ItemTagEntry>? = null
)
