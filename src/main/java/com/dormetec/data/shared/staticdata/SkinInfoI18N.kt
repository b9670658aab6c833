package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

/**
 * Hash example: id 1 and name "a" give 1 * 31 + 97 = 128.
 */
@JsonClass(generateAdapter = true)
data class SkinInfoI18N(val name: String, val id: Long) {
  // The constructor takes the name first, but hash and text put the id first.
  override fun hashCode(): Int = id.hashCode() * 31 + name.hashCode()

  override fun toString(): String = "SkinInfoI18N(id=$id, name=$name)"
}
