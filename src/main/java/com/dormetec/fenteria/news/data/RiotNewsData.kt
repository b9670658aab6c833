/*
 * Outer object that nests a Result beside two strings and a list of strings, all optional and null
 * by default.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RiotNewsData(
    val componentChunkName: String? = null,
    val path: String? = null,
    val result: Result? = null,
    val staticQueryHashes: List<String>? = null
)
