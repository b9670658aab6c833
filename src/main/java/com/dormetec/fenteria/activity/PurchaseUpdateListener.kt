/*
 * Billing purchase-update callback held as one shared object; it ignores every result and every
 * purchase list, including a null list.
 */
package com.dormetec.fenteria.activity

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

object PurchaseUpdateListener : PurchasesUpdatedListener {
  override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {}
}
