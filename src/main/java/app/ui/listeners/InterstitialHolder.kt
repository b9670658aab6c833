package app.ui.listeners

import ads.InterstitialLoadCallback
import ads.InterstitialShowCallback
import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Holds the last loaded interstitial ad of one ad unit. The load and show callbacks keep
 * [interstitialAd] in step: a failed load or a shown ad clears it.
 */
class InterstitialHolder(
    val context: Context,
    val adUnitId: String = "ca-app-pub-0000000000000000/0000000000"
) {
    var interstitialAd: InterstitialAd? = null

    fun load() {
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), InterstitialLoadCallback(this))
    }

    /** Shows the loaded ad, if any, over [activity]; [source] names the screen in the log. */
    fun show(activity: Activity, source: String) {
        val ad = interstitialAd ?: return
        Log.d("InterstitialHolder", "show from $source")
        ad.fullScreenContentCallback = InterstitialShowCallback(this)
        ad.show(activity)
    }

    companion object {
        @JvmStatic
        var instance: InterstitialHolder? = null
    }
}
