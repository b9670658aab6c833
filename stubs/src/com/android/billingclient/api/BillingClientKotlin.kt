// Stand-in for Google Play Billing (com.android.billingclient:billing is not served): only the members the app calls.
// billing-ktx: the suspend form of queryPurchasesAsync.
package com.android.billingclient.api

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult {
    var result: PurchasesResult? = null
    queryPurchasesAsync(params) { billingResult, purchases -> result = PurchasesResult(billingResult, purchases) }
    return result!!
}
