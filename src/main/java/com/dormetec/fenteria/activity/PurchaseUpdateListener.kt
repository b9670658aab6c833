package com.dormetec.fenteria.activity

import com.android.billingclient.api.Purchase
import e.b.a.a.g
import e.b.a.a.j

object PurchaseUpdateListener : j {
  /**
   * Every result is ignored, including null or empty purchase lists.
   */
  override fun b(billingResult: g, purchases: List<Purchase?>?) {}
}
