/*
 * Holds one trait's key, name, description, icon and its list of threshold effects, mapped to JSON
 * by Moshi.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TftTraitInfo(
  public val key: String,
  public val name: String,
  public val desc: String,
  public val icon: String,
  public val effects: List<TftThresholdEffect>,
)
