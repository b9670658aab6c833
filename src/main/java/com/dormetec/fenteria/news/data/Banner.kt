package com.dormetec.fenteria.news.data

import f7.JsonClass

/**
 * Null defaults let an object with either key, or neither, decode.
 */
@JsonClass(generateAdapter = true)
data class Banner(
  val url: String? = null,
  val uid: String? = null
)
