package billing

import android.content.Context
import androidx.fragment.app.Fragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener
import com.dormetec.fenteria.dev.PurchaseUpdateListener

/**
 * A Play Billing client built with a purchase listener. It grants nothing itself: what a purchase
 * gives is the listener's business (the developer screen's listener ignores every update).
 */
class BillingConnection(config: PendingPurchasesConfig, context: Context, listener: PurchasesUpdatedListener) {
    val client: BillingClient = BillingClient.newBuilder(context)
        .setListener(listener)
        .enablePendingPurchases(config.toParams())
        .build()

    /** A fragment's connection, on its context, with the developer screen's listener. */
    constructor(fragment: Fragment, context: () -> Context) :
        this(PendingPurchasesConfig(true, false), context(), PurchaseUpdateListener)
}
