package com.dormetec.fenteria.misc

import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.dormetec.fenteria.aaa.AaaManager
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.settings.AppPreferences
import com.android.billingclient.api.StandInPlayStore
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.mainactivity.MainActivity
import com.google.android.gms.ads.BaseAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AdsTest {
    @Before
    fun returningUser() {
        StandInServer.ensureStarted()
        StandInPlayStore.reset()
        // a device has an Android ID; the ad manager of an earlier test is not reused
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver,
            Settings.Secure.ANDROID_ID, "0123456789abcdef")
        AaaManager.instance = null
        Screens.freshPrefs()
        AppPreferences.preferences.edit().clear().putInt("pref_version", 809).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).commit()
    }

    /** Lets the delayed work of the screen run, as time passes for a user looking at it. */
    private fun passTime(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun adText(activity: MainActivity): TextView? =
        Screens.findAll(activity.binding.adContainer, { it is TextView && it.isShown && it.text == "Ad" })
            .firstOrNull() as TextView?

    @Test
    fun unpaidUserSeesTheBottomBannerAfterThePrivacyStep() {
        val activity = Screens.startMain().get() as MainActivity
        passTime(1000)
        assertTrue(Screens.waitUntil(5000) { adText(activity) != null })
        assertTrue(AppPreferences.preferences.getBoolean("accepted_privacy_policy", false))
        assertTrue(Screens.findAll(activity.binding.adContainer, { it is BaseAdView }).isNotEmpty())
    }

    @Test
    fun aPurchaseOfRemoveAdsSetsBypassAndHidesTheAds() {
        StandInPlayStore.grantPurchase("buy_remove_ads")
        val activity = Screens.startMain().get() as MainActivity
        val ok = Screens.waitUntil(5000) { AppPreferences.preferences.getBoolean("bypass_ads", false) }
        assertTrue(ok)
        // The purchase sync hides the ads once it is back on the main thread (a shown ad slides out as time passes).
        assertTrue(Screens.waitUntil(5000) { passTime(50); !(activity.binding.adContainer.visibility == View.VISIBLE && adText(activity) != null) })
    }

    @Test
    fun theDailyAdStatusSyncStoresTheServersAdMode() {
        Screens.startMain()
        assertTrue(Screens.waitUntil(5000) { AppPreferences.preferences.getLong("last_ad_status_sync", 0L) > 0L })
        assertEquals(1, AppPreferences.preferences.getInt("aaaa_dddd", -1))
    }

    @Test
    fun sixAdTapsWithinTenSecondsHideTheAdsForADay() {
        val activity = Screens.startMain().get() as MainActivity
        passTime(1000)
        assertTrue(Screens.waitUntil(5000) { adText(activity) != null })
        // The daily ad status sync answers first: its result rewrites the cooldown and shows the ads again.
        assertTrue(Screens.waitUntil(5000) { AppPreferences.preferences.getLong("last_ad_status_sync", 0L) > 0L })
        passTime(1000)
        val container = activity.binding.adContainer
        repeat(6) {
            val t = SystemClock.uptimeMillis()
            container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            container.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10f, 10f, 0))
        }
        // The sixth tap hides the ads at once and stores the day's cooldown.
        assertFalse(container.visibility == View.VISIBLE)
        assertTrue(AppPreferences.preferences.getLong("aaaa_bbbb", 0L) > System.currentTimeMillis() + 23 * 3600_000L)
    }
}
