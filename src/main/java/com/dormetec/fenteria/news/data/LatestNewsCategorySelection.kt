/*
 * Bundles optional category selections with an optional thumbnail Banner, both null by default.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatestNewsCategorySelection(
  val categorySelection: List<CategorySelectionCategorySelection>? = null,
  val categoryThumbnail: Banner? = null
)
