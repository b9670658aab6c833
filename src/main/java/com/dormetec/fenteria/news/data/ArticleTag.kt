/*
 * Holds a tag's uid, null by default, for Moshi decoding.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleTag(
  val uid: String? = null
)
