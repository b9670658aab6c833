/*
 * Holds an author's title, null by default, for Moshi decoding.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Author(
  val title: String? = null
)
