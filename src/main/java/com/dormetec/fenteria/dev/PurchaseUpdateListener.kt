package com.dormetec.fenteria.dev

import com.android.billingclient.api.Purchase
import e.b.a.a.g
import e.b.a.a.j

object PurchaseUpdateListener : j {
  override fun b(billingResult: g, purchases: List<Purchase?>?) {}
}
