/*
 * Holds a banner's url and uid, each null by default.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Banner(
  val url: String? = null,
  val uid: String? = null
)
