/*
 * Nullable typename, uid, title and list of Article, each defaulting to null.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilterEntry(

    val typename: String? = null,

    val uid: String? = null,

    val title: String? = null,

    val articles: List<Article>? = null
)
