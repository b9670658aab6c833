/*
 * Holds a typename, url, title and uid, each defaulting to null, for Moshi decoding.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategorySelectionCategorySelection(
  val typename: String? = null,
  val url: URL? = null,
  val title: String? = null,
  val uid: String? = null
)
