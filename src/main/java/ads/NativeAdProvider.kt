package ads

import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.itemdesc.ScreenInfo
import app.ui3.DensityUtils
import com.dormetec.fenteria.R
import com.dormetec.fenteria.util.AdsUtils
import com.dormetec.fenteria.view.AdContainer
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.ads.zzbcn
import com.google.android.gms.internal.ads.zzbel
import com.google.android.gms.internal.ads.zzbpc
import com.google.android.gms.internal.ads.zzbsv
import app.chip.H_2
import app.chip.I0_2
import app.chip.J0_2
import app.chip.Q0_2
import app.chip.R0_2
import app.chip.b1_2
import app.chip.r_2
import app.chip.s_2

/**
 * Native ad provider. load only inflates a placeholder. show builds the loader and replaces the
 * container's contents when an ad arrives.
 */
internal class NativeAdProvider: AdBanner {
    override fun show(container: AdContainer, adUnit: AdsUtils.AdUnit) {
        val context: Context = container.context
        Preconditions.checkNotNull(context, "context cannot be null")

        // Build the native ad loader
        val clientApi = r_2.f.b
        val adapterCreator = zzbpc()
        val adLoaderBuilder = s4.l_2(
            clientApi,
            context,
            "ca-app-pub-0000000000000000/0000000006",
            adapterCreator
        ).d(context, false) as H_2

        // Runs once an ad is delivered. It clears the container, so the placeholder or a previous
        // ad is replaced by the new view.
        val nativeAdListener = NativeAd.OnNativeAdLoadedListener { nativeAd ->
            container.removeAllViews()

            val holder = NativeAdViewHolder(LayoutInflater.from(container.context).inflate(
                R.layout.ad_unified_container,
                container,
                false
            ))

            populateUnifiedNativeAdView(nativeAd, holder)

            container.addView(holder.adContainer)
        }

        // A failure to register the listener is only logged, and the request still goes ahead.
        try {
            adLoaderBuilder.zzk(zzbsv(nativeAdListener))
        } catch (e: RemoteException) {
            w4.f_2.g("Failed to add google native ad listener", e)
        }

        // If building fails, a fallback loader is made so the rest of the request code still runs.
        val adLoader: AdLoader = try {
            AdLoader(context, adLoaderBuilder.zze())
        } catch (e: RemoteException) {
            w4.f_2.d("Failed to build AdLoader.", e)
            AdLoader(context, Q0_2(R0_2()))
        }

        // Request with the AdMob content rating extras
        val requestBuilder = I0_2()
        val testDevices = requestBuilder.d
        testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB")
        val extras = Bundle()
        extras.putString("max_ad_content_rating", "T")
        val adapterName = AdMobAdapter::class.java.name
        // Extras keyed by the adapter class name carry the content rating "T".
        requestBuilder.b.putBundle(adapterName, extras)
        if (AdMobAdapter::class.java == AdMobAdapter::class.java && extras.getBoolean("_emulatorLiveAds")) {
            testDevices.remove("B3EEABB8EE11C2BE770B684D95219ECB")
        }
        val adRequest = J0_2(requestBuilder)

        val loaderContext = adLoader.a
        zzbcn.zza(loaderContext)
        // Load on the background executor when the flags allow it
        if (zzbel.zzc.zze() as Boolean) {
            val flag = zzbcn.zzkP
            if (s_2.d.c.zza(flag) as Boolean) {
                w4.a_2.b.execute(f5.l_2(adLoader, adRequest, 11, false))
                return
            }
        }
        try {
            adLoader.b.zzg(b1_2.a(loaderContext, adRequest))
        } catch (e: RemoteException) {
            w4.f_2.d("Failed to load ad.", e)
        }
    }

    override fun isAvailable(context: Context): Boolean {
        val dpWidth =
            DensityUtils.screenWidthPx(context) / (ScreenInfo.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)

        return dpWidth > 320
    }

    /**
     * Native ads need no resume or pause handling here.
     */
    override fun resume() {
    }

    override fun pause() {
    }

    override fun hide(container: AdContainer) {
        container.removeView(container.findViewById(R.id.ad_view))
    }

    override fun destroy() {
        // Destroys every ad held in nativeAds.
        nativeAds.forEach { it.destroy() }
    }

    override fun load(container: AdContainer, adUnit: AdsUtils.AdUnit) {
        val adView = LayoutInflater.from(container.context)
            .inflate(R.layout.ad_unified_container, container, false)

        container.attachAdView(adView)
    }

    private val nativeAds = arrayListOf<NativeAd>()

    /**
     * Binds each asset to its view. Optional views missing from the layout stay null and are
     * skipped.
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

        if (adView.iconView != null) {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.getIcon().getDrawable())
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
