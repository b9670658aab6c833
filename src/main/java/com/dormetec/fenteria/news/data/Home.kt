/*
 * Optional uid string and URL value, both defaulting to null.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Home(
    val uid: String? = null,
    val url: URL? = null
)
