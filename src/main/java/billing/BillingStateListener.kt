/*
 * When billing setup finishes, this counts down MainActivity's latch, if there is one, whatever
 * the result code is. A disconnect does nothing.
 */
package billing

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.dormetec.fenteria.mainactivity.MainActivity

/** Releases MainActivity's purchase sync once the billing client has connected. */
class BillingStateListener(private val activity: MainActivity) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        activity.networkCallsCountdownLatch?.countDown()
    }

    override fun onBillingServiceDisconnected() {
    }
}
