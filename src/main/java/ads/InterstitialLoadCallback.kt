/*
 * Stores a freshly loaded interstitial in the shared holder, and clears it when loading fails, so
 * the holder never keeps an ad from an earlier load.
 */
package ads

import app.ui.listeners.InterstitialHolder
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(
    private val holder: InterstitialHolder
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        holder.interstitialAd = interstitialAd
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        holder.interstitialAd = null
    }
}
