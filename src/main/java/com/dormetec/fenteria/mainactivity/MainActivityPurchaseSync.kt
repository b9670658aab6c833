/*
 * Waits for the billing client connection, then scans fetched purchases for the remove-ads product
 * to decide whether ads stay enabled. The latch wait blocks, so syncPurchases runs it on the IO
 * dispatcher and checks for cancellation before and after. Granted purchases that are not yet
 * acknowledged are acknowledged with an empty callback. The result goes to adsEnabled and is
 * persisted through saveAdFreeState on the main thread.
 */
package com.dormetec.fenteria.mainactivity

import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import com.dormetec.fenteria.activity.DonateActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

/** Waits until the billing client has connected (BillingStateListener counts the latch down). */
internal fun MainActivity.connectBillingClient() {
    networkCallsCountdownLatch?.await()
}

internal suspend fun MainActivity.syncPurchases(): Any {
    currentCoroutineContext().ensureActive()
    // Interruptible, so cancelling the coroutine interrupts the blocking latch wait; a null latch
    // returns at once.
    runInterruptible(Dispatchers.IO) {
        connectBillingClient()
    }
    currentCoroutineContext().ensureActive()

    // Any exception, including a missing purchase token, is logged and swallowed, leaving
    // adsEnabled and stored state unchanged.
    return try {
        val purchases = DonateActivity.fetchPurchases(billingClient)
        var bypassAds = false

        for (purchase in purchases) {
            if (purchase.products.isEmpty()) {
                continue
            }

            if (purchase.products.contains("buy_remove_ads")) {
                // a pending purchase is not granted yet
                if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                    continue
                }

                if (!purchase.isAcknowledged) {
                    val purchaseToken = purchase.purchaseToken
                        ?: throw IllegalArgumentException("Purchase token must be set")
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams) {}
                }
                // Reached only for non-pending remove-ads purchases, so one such purchase turns
                // ads off.
                bypassAds = true
            }
        }

        adsEnabled = !bypassAds
        withContext(Dispatchers.Main) {
            saveAdFreeState()
        }
    } catch (e: Exception) {
        Log.e("MainActivity", "", e)
    }
}
