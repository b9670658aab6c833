/*
 * Pairs an item id with a ts value, both optional; lists of these fill itemOrder.
 */
package com.dormetec.fenteria.scrape

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PurchaseEvent(
  val itemId: Int?,
  val ts: Long?,
)
