/*
 * Groups six optional sections, each null when absent; empty can hold any JSON value decoded
 * without a fixed type.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    val empty: Any? = null,
    val all: All? = null,
    val configuration: Configuration? = null,
    val allChampions: AllChampions? = null,
    val allArticles: AllArticles? = null,
    val pageTranslations: PageTranslations? = null
)
