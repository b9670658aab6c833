/*
 * Builds, sizes and loads an AdMob banner for an AdContainer and reports its lifecycle to Firebase
 * Analytics and Crashlytics. load() creates the AdView, picks a fixed or width-based size from the
 * style, picks the ad unit ID from the ad unit and style, wires the listener and attaches the
 * view; show() then sends the request. The adView field is the only shared state: show, resume and
 * pause act only while it is non-null, and hide or destroy release it.
 */
package ads

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.fragment.app.FragmentManager
import app.ui3.DensityUtils
import com.dormetec.fenteria.R
import com.dormetec.fenteria.aaa.AaaManager
import com.dormetec.fenteria.aaa.AdFailedToLoadException
import com.dormetec.fenteria.aaa.BannerStyle
import com.dormetec.fenteria.util.AdsUtils
import com.dormetec.fenteria.view.AdContainer
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.logEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class BannerAdProvider(
    val adManager: AaaManager?,
    val analytics: FirebaseAnalytics,
    val fragmentManager: FragmentManager?,
    val style: BannerStyle
) : AdBanner {
    fun computeAdSize(context: Context, container: AdContainer): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        val density = container.context.resources.displayMetrics.density
        // A container that has not been laid out reports width 0, so the window width is used
        // instead.
        val givenWidth = container.width.toFloat().let {
            if (it == 0f) {
                DensityUtils.windowWidthPx(context).toFloat()
            } else {
                it
            }
        }
        // Side margins are removed in pixels, then converted to dp: a 1080px container at density
        // 2.625 with a 42px margin gives (1080 - 84) / 2.625 = 379dp.
        val adWidth =
            ((givenWidth - 2 * context.resources.getDimensionPixelSize(R.dimen.config_ad_side_margin)) / density).toInt()

        // Screen height in dp, or -1 when the display metrics are unavailable
        val resources: Resources? = (context.applicationContext ?: context).resources
        val displayMetrics: DisplayMetrics? = resources?.displayMetrics
        // -1 marks unavailable metrics and selects the fixed banner below.
        val screenHeightDp = if (resources != null && displayMetrics != null && resources.configuration != null) {
            Math.round(displayMetrics.heightPixels / displayMetrics.density)
        } else {
            -1
        }

        // Banner height scales with the width, capped at 90dp or 15% of the screen height, but at least 50dp
        val size = if (screenHeightDp == -1) {
            // When the screen height can't be computed, the fixed AdSize.BANNER is used.
            AdSize.BANNER
        } else {
            // A 891dp-tall screen gives min(90, 134) = 90; a 400dp screen gives 60.
            val maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15f))
            // Above 655dp the 728x90 ratio is used (700dp gives 87); 633 to 655 is fixed at 81;
            // 527 to 632 uses 468x60; 433 to 526 is fixed at 68; otherwise 320x50 (379dp gives
            // 59).
            val height = when {
                adWidth > 655 -> Math.round(adWidth / 728.0f * 90.0f)
                adWidth > 632 -> 81
                adWidth > 526 -> Math.round(adWidth / 468.0f * 60.0f)
                adWidth > 432 -> 68
                else -> Math.round(adWidth / 320.0f * 50.0f)
            }
            // The 50dp floor is applied last, so it wins even below the cap: a 300dp screen caps
            // at 45 but still yields 50.
            AdSize(adWidth, Math.max(Math.min(height, maxHeight), 50))
        }
        return size
    }

    private var adView: AdView? = null

    /**
     * Every banner event shares the name banner_ad; the style and the event param tell them apart.
     */
    private fun recordAdEvent(eventName: String) {
        analytics.logEvent("banner_ad") {
            param(FirebaseAnalytics.Param.ITEM_ID, style.toString())
            param("event", eventName)
        }
    }

    private val listener: AdListener = object : AdListener() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            // The no-fill message is kept out of Crashlytics but is still logged as a fail event.
            if (error.message != "No ad to show") {
                FirebaseCrashlytics.getInstance().recordException(AdFailedToLoadException("[${error.code}] ${error.message}"))
            }
            recordAdEvent("fail")
            super.onAdFailedToLoad(error)
        }

        override fun onAdLoaded() {
            recordAdEvent("success")
            super.onAdLoaded()
        }

        override fun onAdClicked() {
            recordAdEvent("touch")
            super.onAdClicked()
        }

        // Opened events are handed to the package's AdListener built for this provider, without
        // logging or calling super.
        override fun onAdOpened() {
            ads.AdListener(this@BannerAdProvider).onAdOpened()
        }
    }

    override fun show(container: AdContainer, adUnit: AdsUtils.AdUnit) {
        // Does nothing until load() has created the view, or after hide or destroy has cleared it.
        val adView = adView ?: return

        val adRequest = AdRequest.Builder().apply {
            addNetworkExtrasBundle(
                AdMobAdapter::class.java,
                Bundle().apply {
                    // Caps the ad content rating at T for the AdMob adapter.
                    putString("max_ad_content_rating", "T")
                }
            )
        }.run { build() }
        adView.loadAd(adRequest)
    }

    override fun isAvailable(context: Context): Boolean {
        val dpWidth =
            DensityUtils.screenWidthPx(context) / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)

        return dpWidth > 320
    }

    override fun resume() {
        adView?.resume()
    }

    override fun pause() {
        adView?.pause()
    }

    /**
     * After this the field is null, so show does nothing until load runs again.
     */
    override fun hide(container: AdContainer) {
        container.removeView(container.findViewById(R.id.ad_view))

        adView?.destroy()
        adView = null
    }

    override fun destroy() {
        adView?.destroy()
        adView = null
    }

    override fun load(container: AdContainer, adUnit: AdsUtils.AdUnit) {
        val context = container.context

        val adView =
                AdView(context)

        // BANNER uses a fixed size. The other two styles share the computed size.
        val size = when (style) {
            BannerStyle.ADAPTIVE_BANNER -> {
                computeAdSize(context, container)
            }
            BannerStyle.BANNER -> {
                AdSize.BANNER
            }
            BannerStyle.SMART_BANNER -> {
                computeAdSize(context, container)
            }
        }

        adView.setAdSize(size)

        // Only the three listed ad units are handled; any other throws before the view is stored
        // or attached.
        val adUnitId = when (adUnit) {
            AdsUtils.AdUnit.MAIN_BANNER -> when (style) {
                BannerStyle.ADAPTIVE_BANNER -> "ca-app-pub-0000000000000000/0000000001"
                BannerStyle.BANNER -> "ca-app-pub-0000000000000000/0000000002"
                BannerStyle.SMART_BANNER -> "ca-app-pub-0000000000000000/0000000003"
            }
            AdsUtils.AdUnit.CHAMPION_BANNER -> "ca-app-pub-0000000000000000/0000000004"
            AdsUtils.AdUnit.TEST_BANNER -> "ca-app-pub-0000000000000000/0000000005"
            else -> throw RuntimeException("Unknown ad unit")
        }

        adView.setAdUnitId(adUnitId)

        adView.setAdListener(listener)

        // Stored here so that show, resume, pause, hide and destroy act on this view.
        this.adView = adView

        container.attachAdView(adView)
    }
}
