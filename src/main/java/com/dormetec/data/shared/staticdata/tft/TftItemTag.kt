/*
 * Lists the item tag kinds. Each constant is read from and written to JSON as the string in its
 * @Json name, not as the constant's own name.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.Json

enum class TftItemTag {
  @Json(name = "1")
  ItemComponent,
  @Json(name = "2")
  CombinedItem,
  @Json(name = "3")
  Consumable,
  @Json(name = "10")
  Gold,
  @Json(name = "11")
  Grant,
  @Json(name = "12")
  Gadgeteen,
  @Json(name = "13")
  OrnnItem,
  @Json(name = "14")
  RadiantItem,
  @Json(name = "15")
  Augment,
  @Json(name = "90")
  AdminCause,
  @Json(name = "91")
  AdminEffect,
}
