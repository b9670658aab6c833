/*
 * Reports interstitial display failures to Crashlytics and clears the holder's ad once the user
 * dismisses it.
 */
package ads

import app.ui.listeners.InterstitialHolder
import com.dormetec.fenteria.aaa.AdFailedToLoadException
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics

class InterstitialShowCallback(
    private val holder: InterstitialHolder
): FullScreenContentCallback() {
    override fun onAdImpression() {

    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        FirebaseCrashlytics.getInstance().recordException(AdFailedToLoadException("[${adError.code}] ${adError.message}"))
    }

    /**
     * Dismissal is the only event here that clears the holder; a failed show leaves the ad in
     * place.
     */
    override fun onAdDismissedFullScreenContent() {
        holder.interstitialAd = null
    }
}
