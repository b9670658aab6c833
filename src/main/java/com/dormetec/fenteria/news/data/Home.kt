package com.dormetec.fenteria.news.data

import f7.JsonClass

/**
 * Both fields default to null, so an empty JSON object is accepted.
 */
@JsonClass(generateAdapter = true)
data class Home(
    val uid: String? = null,
    val url: URL? = null
)
