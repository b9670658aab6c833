package com.dormetec.fenteria.scrape

import f7.l_2

/**
 * Both fields are nullable, so either key may be absent.
 */
@l_2(generateAdapter = true)
public data class PurchaseEvent(
  val itemId: Int?,
  val ts: Long?,
)
