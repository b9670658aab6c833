/*
 * Holds a trait's key, name and description, without an icon or effects.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TftTraitInfoI18N(
  public val key: String,
  public val name: String,
  public val desc: String,
)
