/*
 * Wraps a single optional url string that defaults to null.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class URL(
    val url: String? = null
)
