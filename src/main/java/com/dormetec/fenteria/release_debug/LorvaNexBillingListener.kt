/*
 * Reacts to the end of billing client setup. On success, it queries owned in-app purchases off the
 * main thread and shows them in a dialog fragment. On failure, it shows the response code in a
 * dialog. The query runs in the activity's lifecycleScope, so it is cancelled if the activity is
 * destroyed first. Both paths put a "message" entry in a Bundle, pass it to
 * UiHelpers.newArgsFragment and add the result without a container.
 */
package com.dormetec.fenteria.release_debug

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.queryPurchasesAsync
import app.util.UiHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.android.billingclient.api.QueryPurchasesParams

/**
 * billingClient is the client queried once setup reports success.
 */
internal class LorvaNexBillingListener(
    private val activity: LorvaNexActivity,
    private val billingClient: BillingClient,
) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            // 0 is BillingResponseCode.OK; every other code takes the error branch.
            0 -> {
                activity.lifecycleScope.launch {
                    // The suspending query and the string building run on the IO dispatcher.
                    val purchases = withContext(Dispatchers.IO) {
                        val params = QueryPurchasesParams.newBuilder()
                            .setProductType("inapp")
                            .build()
                        // joinToString uses ", " as the separator: two purchases give "P: <first>,
                        // <second>", and an empty list gives just "P: ".
                        billingClient.queryPurchasesAsync(params)
                            .purchasesList
                            .joinToString(transform = { item ->
                            item.toString()
                        })
                    }

                    // The fragment transaction must run on the main thread, so the coroutine
                    // switches back before touching the fragment manager.
                    withContext(Dispatchers.Main) {
                        val args = Bundle().apply {
                            putCharSequence("message", "P: $purchases")
                        }
                        activity.supportFragmentManager?.let { fragmentManager ->
                            val dialog = UiHelpers.newArgsFragment(args)
                            // commitAllowingStateLoss lets the commit proceed even after the
                            // activity has saved its state, in which case the dialog can be lost
                            // on restore.
                            fragmentManager.beginTransaction()
                                .add(dialog, "Purchases")
                                .commitAllowingStateLoss()
                        }
                    }
                }
            }

            else -> {
                // This path runs directly in the callback, with no coroutine; a response code of 3
                // gives the message "Error: 3".
                val args = Bundle().apply {
                    putCharSequence("message", "Error: ${billingResult.responseCode}")
                }
                activity.supportFragmentManager?.let { fragmentManager ->
                    val dialog = UiHelpers.newArgsFragment(args)
                    // Its tag differs from the success dialog's tag "Purchases".
                    fragmentManager.beginTransaction()
                        .add(dialog, "ErrorDialog")
                        .commitAllowingStateLoss()
                }
            }
        }

    }

    // A disconnect ends the query; nothing is shown.
    override fun onBillingServiceDisconnected() {
    }
}
