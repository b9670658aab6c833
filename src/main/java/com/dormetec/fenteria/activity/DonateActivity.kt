/*
 * Runs the in-app purchase screen on Google Play Billing: it lists either the single remove-ads
 * product or six donation tiers, and handles new purchases. onCreate fills the adapter with fixed
 * rows, builds the billing client and starts connectToBillingServiceAndLoadItems. That method
 * connects on a background coroutine and, on success, calls loadItems. loadItems reads owned
 * purchases, consumes donations, records remove-ads ownership in preferences, then queries product
 * details so addLabelEntries can append one row per product. New purchases arrive in
 * onPurchasesUpdated, which sets the donated flag that onResumeFragments checks before showing the
 * result fragment.
 */
package com.dormetec.fenteria.activity

import androidx.transition.Fade
import android.os.Bundle
import android.util.Log
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.abs.BaseActivity
import com.dormetec.fenteria.databinding.ActivityDonateBinding
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONException
import reporting.ErrorReporter
import app.settings.AppPreferences
import app.settings.MultiViewAdapter
import app.ui.IndexedSlot
import app.ui.LabelEntry
import colors.ContextColors
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

/**
 * Registered as the billing client's listener in onCreate, so purchase results from the Play flow
 * arrive in onPurchasesUpdated.
 */
class DonateActivity : BaseActivity(), PurchasesUpdatedListener {

    companion object {
        private const val LOG_TAG = "DonateActivity"

        /**
         * Used as the index of the last fixed slot added in onCreate.
         */
        private const val VIEWTYPE_LOADING = Int.MAX_VALUE

        private const val VIEWTYPE_DESCRIPTION = 10000
        private const val VIEWTYPE_REMOVE_ADS_WHY = 20000
        private const val VIEWTYPE_PROGRESS = 20001
        private const val VIEWTYPE_BUY_REMOVE_ADS_PRODUCT = 20002

        /**
         * Each donation type is 20000 plus the amount in its product id, e.g. donate25 maps to
         * 20025 in addLabelEntries.
         */
        private const val VIEWTYPE_DONATE_5 = 20005
        private const val VIEWTYPE_DONATE_10 = 20010
        private const val VIEWTYPE_DONATE_15 = 20015
        private const val VIEWTYPE_DONATE_25 = 20025
        private const val VIEWTYPE_DONATE_50 = 20050
        private const val VIEWTYPE_DONATE_100 = 20100

        private const val PRODUCT_DONATE_5 = "donate5"
        private const val PRODUCT_DONATE_10 = "donate10"
        private const val PRODUCT_DONATE_15 = "donate15"
        private const val PRODUCT_DONATE_25 = "donate25"
        private const val PRODUCT_DONATE_50 = "donate50"
        private const val PRODUCT_DONATE_100 = "donate100"
        private const val PRODUCT_BUY_REMOVE_ADS = "buy_remove_ads"

        /**
         * Milliseconds added to the current time when the screen opens, so next_purchase_sync
         * lands 5 seconds ahead.
         */
        private const val NEXT_PURCHASE_SYNC_TIME_INCREMENT = 5000

        /**
         * Asks only for one-time (INAPP) products, using the suspending Kotlin extension, so the
         * caller must run inside a coroutine.
         */
        suspend fun fetchPurchases(billingClient: BillingClient): List<Purchase> {
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            return billingClient.queryPurchasesAsync(params).purchasesList
        }

        // Consumes every donation purchase so that it can be bought again.
        private fun consumeDonations(billingClient: BillingClient, purchases: List<Purchase>?) {
            // Iterates a copy, so removals never change the caller's list; a null list gives an
            // empty iterator and nothing is consumed.
            val it = (purchases?.toMutableList() ?: ArrayList()).iterator()
            while (it.hasNext()) {
                val purchase = it.next()
                for (product in purchase.products) {
                    // The prefix matches all six donate ids but not buy_remove_ads, so the
                    // remove-ads purchase is never consumed here.
                    if (product.startsWith("donate")) {
                        val consumeParams = ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        // Fire-and-forget: the consume result is not checked.
                        billingClient.consumeAsync(consumeParams) { _, _ -> }

                        it.remove()
                        // Stops after the first matching product so a purchase is consumed at most
                        // once.
                        break
                    }
                }
            }
        }

        /**
         * Builds one INAPP entry for the product-details query from a product id.
         */
        private fun createProduct(recycleProd: String): QueryProductDetailsParams.Product {
            return QueryProductDetailsParams.Product.newBuilder()
                .setProductId(recycleProd)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        }
    }

    private lateinit var binding: ActivityDonateBinding

    /**
     * Holds the list from the last fetchPurchases call in loadItems; it stays null if that fetch
     * throws.
     */
    private var purchases: List<Purchase>? = null
    /**
     * Set in onPurchasesUpdated and read in onResumeFragments to decide whether to show the result
     * fragment.
     */
    private var donated = false

    /**
     * Created in onCreate and closed in onDestroy; other members must not use it before onCreate.
     */
    lateinit var billingClient: BillingClient
    private lateinit var adapter: MultiViewAdapter
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private lateinit var progressItem: IndexedSlot

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Pushes next_purchase_sync to now plus 5000 ms, e.g. 1,000,000 becomes 1,005,000.
        // onPurchasesUpdated resets it to 0 after a remove-ads purchase.
        AppPreferences.preferences.edit {
            putLong(
                "next_purchase_sync",
                System.currentTimeMillis() + NEXT_PURCHASE_SYNC_TIME_INCREMENT
            )
        }

        binding = ActivityDonateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.apply {
            setTitle(R.string.activity_title_donate)

            ContextColors.applyToolbar(this, this@DonateActivity)
        }

        progressItem = IndexedSlot().apply {
            count = 4
            index = VIEWTYPE_PROGRESS
        }

        adapter = MultiViewAdapter(this, this)
        val description = getString(R.string.donate_description)
        // The fixed rows go in this order: description, remove-ads reason, progress, loading.
        // Product rows from addLabelEntries are appended after them.
        adapter.addItem(IndexedSlot().apply {
            count = 0
            payload = description
            index = VIEWTYPE_DESCRIPTION
        })
        adapter.addItem(IndexedSlot().apply {
            index = VIEWTYPE_REMOVE_ADS_WHY
            payload = getString(R.string.donate_remove_ads_why)
            count = 2
        })
        adapter.addItem(progressItem)
        adapter.addItem(IndexedSlot().apply {
            count = 3
            index = VIEWTYPE_LOADING
        })

        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager =  LinearLayoutManager(this@DonateActivity)
            adapter = this@DonateActivity.adapter
        }
        // Pending purchases must be enabled for one-time products before build() succeeds.
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
            )
            .setListener(this)
            .build()
        // The connection work runs in a coroutine, so this catch sees only exceptions thrown
        // before launch returns.
        try {
            connectToBillingServiceAndLoadItems()
        } catch (e: Exception) {
            ErrorReporter.get().report(e)
            showLoadingState()
            binding.loadingView.showMessageResource(
                R.string.error_toast_generic
            )
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // DonateResultFragment is added with a fade into the childActivity container only after a
        // purchase has been reported.
        if (donated) {
            val fragment: Fragment = DonateResultFragment()
            val transition = Fade()
            fragment.enterTransition = transition
            supportFragmentManager.commit {
                add(R.id.childActivity, fragment)
            }
        }
    }

    override fun onDestroy() {
        // Releases the billing connection before the activity is torn down.
        billingClient.endConnection()
        super.onDestroy()
    }

    private fun connectToBillingServiceAndLoadItems() {
        showLoadingState()
        binding.loadingView.showLoading()

        // lifecycleScope cancels this coroutine when the activity is destroyed. Because it runs on
        // Default, every view change below switches to Main.
        lifecycleScope.launch(Dispatchers.Default) {
            // Turns the callback-based connection into a suspending call. The isActive check stops
            // a cancelled or already resumed continuation from being resumed again, which would
            // throw.
            val result = suspendCancellableCoroutine<Int> { continuation ->
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        if (continuation.isActive) {
                            continuation.resume(billingResult.responseCode)
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                    }
                })
            }
            when (result) {
                BillingResponseCode.OK -> {
                    withContext(Dispatchers.Main) {
                        binding.loadingView.isVisible = false
                        binding.recyclerView.isVisible = true
                    }
                    // Still runs on the Default dispatcher, so the blocking work in loadItems
                    // stays off the UI thread.
                    loadItems()
                }
                // Billing is unavailable, for example with no Play account. The refresh button
                // repeats the whole connect-and-load sequence.
                BillingResponseCode.BILLING_UNAVAILABLE -> withContext(Dispatchers.Main){
                    showLoadingState()

                    binding.loadingView.showMessageResource(R.string.donate_toast_failed)
                    binding.loadingView.setOnRefreshClickListener {
                        try {
                            connectToBillingServiceAndLoadItems()
                        } catch (e: Exception) {
                            ErrorReporter.get().report(e)
                            showLoadingState()
                            binding.loadingView.showMessageResource(
                                R.string.error_toast_generic
                            )
                        }
                    }
                }
                else -> withContext(Dispatchers.Main) {
                    showLoadingState()

                    // The raw integer response code is formatted into the message, e.g. -1 is
                    // shown as "-1".
                    val message = getString(R.string.donate_toast_failed_code, result.toString())
                    binding.loadingView.showError(message) { }
                    binding.loadingView.setOnRefreshClickListener {
                        try {
                            connectToBillingServiceAndLoadItems()
                        } catch (e: Exception) {
                            ErrorReporter.get().report(e)
                            showLoadingState()
                            binding.loadingView.showMessageResource(
                                R.string.error_toast_generic
                            )
                        }
                    }
                }
            }
        }
    }

    private fun showLoadingState() {
        binding.loadingView.isVisible = true
        binding.recyclerView.isVisible = false
    }

    /**
     * ensureActive is called between steps so a destroyed activity stops the work at the next
     * checkpoint.
     */
    private suspend fun loadItems() {
        coroutineContext.ensureActive()
        try {
            purchases = fetchPurchases(billingClient)
        } catch (e: Exception) {
            Log.e(LOG_TAG, "", e)
            // If the fetch fails, no product query is made and only the fixed rows stay on screen.
            return
        }
        coroutineContext.ensureActive()
        try {
            // Failures here are logged only, so product loading still goes on.
            consumeDonations(billingClient, purchases)
        } catch (e: Exception) {
            Log.e(LOG_TAG, "", e)
        }
        coroutineContext.ensureActive()
        // A local non-null copy of the field, so the loop below does not re-read a mutable
        // property.
        val purchases = purchases ?: return

        var purchasedPro = false
        for (purchase in purchases) {
            for (product in purchase.products) {
                if (product == PRODUCT_BUY_REMOVE_ADS) {
                    // A pending remove-ads purchase does not count as owned.
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        // Writes the preference only when it is not already true, to skip a
                        // needless edit.
                        if (!AppPreferences.preferences.getBoolean("bypass_ads", false)) {
                            AppPreferences.preferences.edit { putBoolean("bypass_ads", true) }
                        }
                        purchasedPro = true
                    }
                    // Once the remove-ads product is found, the purchase's other products are
                    // skipped.
                    break
                }
            }
        }

        val productList = ArrayList<QueryProductDetailsParams.Product>()
        // Owners of remove-ads are offered the six donation tiers; everyone else sees only the
        // remove-ads product.
        if (purchasedPro) {
            productList.add(createProduct(PRODUCT_DONATE_5))
            productList.add(createProduct(PRODUCT_DONATE_10))
            productList.add(createProduct(PRODUCT_DONATE_15))
            productList.add(createProduct(PRODUCT_DONATE_25))
            productList.add(createProduct(PRODUCT_DONATE_50))
            productList.add(createProduct(PRODUCT_DONATE_100))
        } else {
            productList.add(createProduct(PRODUCT_BUY_REMOVE_ADS))
        }

        val productDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        runOnUiIfAlive {
            // Asks the adapter to redraw the rows it already holds before product rows are added.
            adapter.notifyDataSetChanged()
        }
        // The billing result is ignored; whatever list comes back is passed to addLabelEntries.
        billingClient.queryProductDetailsAsync(productDetailsParams) { _, productDetailsList ->
            addLabelEntries(productDetailsList)
        }
    }

    /**
     * Appends one row per product that has a one-time offer with a price, using the price as the
     * row name.
     */
    private fun addLabelEntries(products: List<ProductDetails>) {
        for (info in products) {
            val productId = info.productId
            val offer = info.oneTimePurchaseOfferDetails
            if (offer != null) {
                val cost = offer.formattedPrice ?: continue
                val description = info.description

                val type = when (productId) {
                    PRODUCT_BUY_REMOVE_ADS -> VIEWTYPE_BUY_REMOVE_ADS_PRODUCT
                    PRODUCT_DONATE_5 -> VIEWTYPE_DONATE_5
                    PRODUCT_DONATE_10 -> VIEWTYPE_DONATE_10
                    PRODUCT_DONATE_15 -> VIEWTYPE_DONATE_15
                    PRODUCT_DONATE_25 -> VIEWTYPE_DONATE_25
                    PRODUCT_DONATE_50 -> VIEWTYPE_DONATE_50
                    PRODUCT_DONATE_100 -> VIEWTYPE_DONATE_100
                    else -> continue
                }

                adapter.addItem(
                    IndexedSlot().apply {
                        index = type
                        count = 1
                        payload = LabelEntry().apply {
                            this.name = cost
                            this.description = description
                            this.info = info
                        }
                    }
                )
            }
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // Any non-OK code, including a user cancel, ends here with no side effects.
        if (result.responseCode != BillingResponseCode.OK) return
        if (purchases == null) return

        val params = Bundle()
        // The logged currency and price are fixed values, not taken from the purchase.
        params.putString(FirebaseAnalytics.Param.CURRENCY, "USD")
        params.putInt(FirebaseAnalytics.Param.PRICE, 5)

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params)

        try {
            // Donations are consumed at once so the same tier can be bought again.
            consumeDonations(billingClient, purchases)

            // Only a completed remove-ads purchase qualifies; a pending one is left alone.
            val removeAdsPurchase = purchases.firstOrNull { purchase ->
                purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                    purchase.products.any { it == PRODUCT_BUY_REMOVE_ADS }
            }
            if (removeAdsPurchase != null) {
                // Play refunds one-time purchases that are never acknowledged, so the token is
                // acknowledged once here.
                if (!removeAdsPurchase.isAcknowledged) {
                    val ackPurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(removeAdsPurchase.purchaseToken)
                        .build()
                    billingClient.acknowledgePurchase(ackPurchaseParams) { }
                }
                // Sets next_purchase_sync to 0 and turns on bypass_ads in the same edit.
                AppPreferences.preferences.edit {
                    putLong("next_purchase_sync", 0)
                    putBoolean("bypass_ads", true)
                }
            }
            // Set for any OK, non-null update, donation or remove-ads, so the result fragment
            // appears on the next fragment resume.
            donated = true
        } catch (e: JSONException) {
            Log.e(LOG_TAG, "", e)
        }
    }
}
