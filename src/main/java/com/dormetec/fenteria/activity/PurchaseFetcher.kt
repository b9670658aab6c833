/*
 * Queries the billing client for the user's one-time in-app purchases and returns their list,
 * suspending until the result arrives.
 */
package com.dormetec.fenteria.activity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync

class PurchaseFetcher {
    suspend fun fetchPurchases(billingClient: BillingClient): List<Purchase> {
        val builder = QueryPurchasesParams.newBuilder()
        // "inapp" selects one-time products, so subscriptions are not part of the result.
        builder.setProductType("inapp")
        val params = builder.build()
        val result = billingClient.queryPurchasesAsync(params)
        return result.purchasesList
    }
}
