/*
 * Pairs optional data with an optional page context, both null by default.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Result(
    val data: Data? = null,
    val pageContext: PageContext? = null
)
