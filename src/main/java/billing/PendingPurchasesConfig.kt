package billing

import com.android.billingclient.api.PendingPurchasesParams

/** Which pending purchases a billing connection accepts (Play Billing's PendingPurchasesParams). */
class PendingPurchasesConfig(val oneTimeProductsEnabled: Boolean, val prepaidPlansEnabled: Boolean) {
    fun toParams(): PendingPurchasesParams {
        val builder = PendingPurchasesParams.newBuilder()
        if (oneTimeProductsEnabled) builder.enableOneTimeProducts()
        return builder.build()
    }
}
