/*
 * Tests the donate screen in Robolectric. Setup starts StandInServer, resets StandInPlayStore and
 * writes a fixed set of returning-user preferences. openDonate reaches DonateActivity through the
 * Preferences screen and builds it from the intent the settings screen started. The test waits for
 * the price to show, taps it, and checks that the bypass_ads preference is still false.
 */
package com.dormetec.fenteria.misc

import android.app.Activity
import app.settings.AppPreferences
import com.android.billingclient.api.StandInPlayStore
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.activity.DonateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class DonateTest {
    @Before
    fun returningUser() {
        StandInServer.ensureStarted()
        StandInPlayStore.reset()
        Screens.freshPrefs()
        // clear() comes before the puts so nothing left by freshPrefs or an earlier test survives.
        // commit() writes synchronously, so the values are stored before the main activity starts.
        AppPreferences.preferences.edit().clear().putInt("pref_version", 809).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).putBoolean("accepted_privacy_policy", true).commit()
    }

    /** Drawer > Preferences > Donate and remove ads. */
    private fun openDonate(): Activity {
        val settings = Screens.preferences(Screens.startMain().get()).get()
        // the item is at the end of the list
        val list = Screens.findAll(Screens.root(settings), { it is androidx.recyclerview.widget.RecyclerView }).first()
            as androidx.recyclerview.widget.RecyclerView
        // itemCount - 1 is the last adapter position. Without this scroll the donate row may not
        // be laid out, and clickText would find no view.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Screens.idle()
        Screens.clickText(settings, "Donate and remove ads")
        // Under Robolectric a started activity is only recorded. The intent is read back here,
        // checked, and then built into an activity by hand.
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(DonateActivity::class.java.name, intent.component!!.className)
        val donate = Robolectric.buildActivity(DonateActivity::class.java, intent).setup().get()
        Screens.idle()
        return donate
    }

    @Test
    fun anUnpaidUserIsOfferedRemoveAdsAndACancelledPurchaseChangesNothing() {
        val donate = openDonate()
        // The price text can appear after setup, so it is polled for rather than read at once.
        assertTrue(Screens.waitUntil { Screens.screenTexts(donate).contains("$2.99") })
        assertTrue(Screens.screenTexts(donate).contains("Removes the ads"))
        Screens.clickText(donate, "$2.99")
        // No purchase completes after the tap, so the flag keeps its default of false.
        assertFalse(AppPreferences.preferences.getBoolean("bypass_ads", false))
    }
}
