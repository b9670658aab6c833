/*
 * Carries language state: current and default language, available languages, a string message map,
 * routing flags and the original path, all nullable.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Intl(
    val language: String? = null,
    val languages: List<String>? = null,
    val messages: Map<String, String>? = null,
    val routed: Boolean? = null,
    val originalPath: String? = null,
    val redirect: Boolean? = null,
    val defaultLanguage: String? = null
)
