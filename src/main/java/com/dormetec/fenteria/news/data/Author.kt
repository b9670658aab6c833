package com.dormetec.fenteria.news.data

import f7.JsonClass

/**
 * A null default lets an object without "title" still decode.
 */
@JsonClass(generateAdapter = true)
data class Author(
  val title: String? = null
)
