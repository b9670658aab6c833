/*
 * Two nullable strings, url and contentType, both defaulting to null.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class File(

    val url: String? = null,

    val contentType: String? = null
)
