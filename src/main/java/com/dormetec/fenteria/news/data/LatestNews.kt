package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

/**
 * Both lists default to null, so absent keys decode as null.
 */
@JsonClass(generateAdapter = true)
data class LatestNews(
  val categorySelection: List<LatestNewsCategorySelection>? = null,
  val articles: List<Article>? = null
)
