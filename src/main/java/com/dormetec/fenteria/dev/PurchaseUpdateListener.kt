/*
 * Billing callback for the dev screen held as one shared object; DevActivity registers it, and it
 * ignores every result and purchase list.
 */
package com.dormetec.fenteria.dev

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener

object PurchaseUpdateListener : PurchasesUpdatedListener {
  override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {}
}
