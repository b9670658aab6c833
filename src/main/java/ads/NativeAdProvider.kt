/*
 * Loads a native ad and fills an inflated unified ad layout with its assets. load() only attaches
 * an empty inflated layout; show() sends an AdLoader request, and its callback clears the
 * container, inflates a fresh layout, binds the ad's headline, body, call-to-action, icon, price,
 * store and advertiser through NativeAdViewHolder, then adds it. Each loaded NativeAd is kept in
 * nativeAds so destroy() can release it; resume and pause do nothing.
 */
package ads

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.ui3.DensityUtils
import com.dormetec.fenteria.R
import com.dormetec.fenteria.util.AdsUtils
import com.dormetec.fenteria.view.AdContainer
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

internal class NativeAdProvider: AdBanner {
    override fun show(container: AdContainer, adUnit: AdsUtils.AdUnit) {
        val context: Context = container.context

        // Runs for each loaded ad and replaces whatever the container holds, including the
        // placeholder from load(), with a newly inflated layout.
        val nativeAdListener = NativeAd.OnNativeAdLoadedListener { nativeAd ->
            container.removeAllViews()

            val holder = NativeAdViewHolder(LayoutInflater.from(container.context).inflate(
                R.layout.ad_unified_container,
                container,
                false
            ))

            // Retained so destroy() can release it.
            nativeAds.add(nativeAd)
            populateUnifiedNativeAdView(nativeAd, holder)

            container.addView(holder.adContainer)
        }

        // The request runs asynchronously and only a success listener is registered, so on failure
        // the container keeps its current content.
        val adLoader: AdLoader = AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000006")
            .forNativeAd(nativeAdListener)
            .build()

        // Request with the AdMob content rating extras
        val extras = Bundle()
        // Caps the ad content rating at T for the AdMob adapter, as the banner request does.
        extras.putString("max_ad_content_rating", "T")
        val adRequest = AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
        adLoader.loadAd(adRequest)
    }

    /**
     * 1080px at 420dpi is 1080 / 2.625 ≈ 411dp, above 320, so available; exactly 320dp is not.
     */
    override fun isAvailable(context: Context): Boolean {
        val dpWidth =
            DensityUtils.screenWidthPx(context) / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)

        return dpWidth > 320
    }

    override fun resume() {
    }

    override fun pause() {
    }

    override fun hide(container: AdContainer) {
        container.removeView(container.findViewById(R.id.ad_view))
    }

    /**
     * Destroys every ad loaded so far.
     */
    override fun destroy() {
        nativeAds.forEach { it.destroy() }
    }

    /**
     * Attaches an empty placeholder layout; ad content appears only after show() loads an ad.
     */
    override fun load(container: AdContainer, adUnit: AdsUtils.AdUnit) {
        val adView = LayoutInflater.from(container.context)
            .inflate(R.layout.ad_unified_container, container, false)

        container.attachAdView(adView)
    }

    private val nativeAds = arrayListOf<NativeAd>()

    /**
     * Each asset view is registered on the NativeAdView before it is filled; the headline is cast
     * without a null check, so the layout must provide it, while the other views are filled only
     * when present.
     */
    private fun populateUnifiedNativeAdView(nativeAd: NativeAd, holder: NativeAdViewHolder) {
        val adView: NativeAdView = holder.acvTmp

        // Set the media view.
        adView.mediaView = holder.acvTempMedia

        // Set other ad components.
        adView.headlineView = holder.acvTempHeadline

        (adView.headlineView as TextView).text = nativeAd.getHeadline()

        adView.bodyView = holder.acvTempBody

        if (adView.bodyView != null) {
            (adView.bodyView as TextView).text = nativeAd.getBody()
        }

        adView.callToActionView = holder.acvTempCta

        if (adView.callToActionView != null) {
            (adView.callToActionView as Button).text = nativeAd.getCallToAction()
        }

        adView.iconView = holder.acvTempIcon

        // A missing icon sets a null drawable.
        if (adView.iconView != null) {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.getIcon()?.getDrawable())
        }

        adView.priceView = holder.acvTempPrice

        if (adView.priceView != null) {
            (adView.priceView as TextView).text = nativeAd.getPrice()
        }

        adView.storeView = holder.acvTempStore

        if (adView.storeView != null) {
            (adView.storeView as TextView).text = nativeAd.getStore()
        }

        adView.advertiserView = holder.acvTempAdvertiser

        if (adView.advertiserView != null) {
            (adView.advertiserView as TextView).text = nativeAd.getAdvertiser()
        }

        // Must call after other loaded assets so that we don't override them.
        adView.setNativeAd(nativeAd)
    }
}
