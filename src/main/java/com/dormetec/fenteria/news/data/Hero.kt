/*
 * Hero section model; contentEntry and image hold untyped JSON values, and every field defaults to
 * null.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Hero(
    val contentEntry: List<Any?>? = null,
    val title: String? = null,
    val description: String? = null,
    val tagEntries: List<HeroTagEntry>? = null,
    val image: Any? = null
)
