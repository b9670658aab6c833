/*
 * Image reference with optional uid and url, both null when absent.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaImage(

  val uid: String? = null,

  val url: String? = null

)
