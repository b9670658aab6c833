/*
 * Holds a nullable list of FilterEntry, defaulting to null.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilteredNews(

    val filterEntries: List<FilterEntry>? = null
)
