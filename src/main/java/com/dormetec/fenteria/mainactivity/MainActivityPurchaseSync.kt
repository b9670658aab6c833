package com.dormetec.fenteria.mainactivity

import android.util.Log
import com.dormetec.fenteria.activity.DonateActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.syncPurchases(): Any {
    currentCoroutineContext().ensureActive()
    runInterruptible(Dispatchers.IO) {
        connectBillingClient()
    }
    currentCoroutineContext().ensureActive()

    return try {
        val purchases = DonateActivity.fetchPurchases(billingClient)
        var bypassAds = false

        for (purchase in purchases) {
            if (purchase.a().isEmpty()) {
                continue
            }

            if (purchase.a().contains("buy_remove_ads")) {
                // a raw purchase state of 4 means the purchase is still pending
                if (purchase.c.optInt("purchaseState", 1) == 4) {
                    continue
                }

                if (!purchase.c.optBoolean("acknowledged", true)) {
                    val purchaseToken = purchase.b()
                        ?: throw IllegalArgumentException("Purchase token must be set")
                    val acknowledgePurchaseParams = D1.a_2(0)
                    acknowledgePurchaseParams.r = purchaseToken
                    billingClient.a(acknowledgePurchaseParams) {}
                }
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
