/*
 * Holds an item's key, name and desc strings, all of which are required when parsed.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TftItemInfoI18N(
  val key: String,
  val name: String,
  val desc: String
)
