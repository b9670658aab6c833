/*
 * Holds an optional type name and article list, both null by default.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ItemTagEntry(
  val typename: String? = null,
  val articles: List<Article>? = null
)
