package com.dormetec.fenteria.misc

import android.os.Looper
import app.settings.AppPreferences
import com.dormetec.fenteria.Screens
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
class DeveloperScreenTest {
    /** A returning user whose custom bottom bar holds Developer (code 14), as Settings > Navigation bar leaves it. */
    @Before
    fun developerOnTheCustomBar() {
        StandInServer.ensureStarted()
        Screens.freshPrefs()
        // use_legacy_navigation_style and KEY_USE_CUSTOM_NAV_BAR together make the app read the
        // bar from KEY_NAV_BAR_ITEMS. That JSON list gives five destination codes, with Developer
        // first.
        AppPreferences.preferences.edit().clear().putInt("pref_version", 809).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).putBoolean("accepted_privacy_policy", true)
            .putBoolean("use_legacy_navigation_style", true).putBoolean("KEY_USE_CUSTOM_NAV_BAR", true)
            .putString("KEY_NAV_BAR_ITEMS", """{"navBarDestinations":[14,3,2,4,5]}""").commit()
    }

    /**
     * Screens.waitUntil polls done(), and each poll first lets 50 ms of main-looper time pass.
     */
    private fun waitFor(timeoutMs: Long = 8000, done: () -> Boolean) = Screens.waitUntil(timeoutMs) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()
    }

    @Test
    fun theHealthCheckShowsItsResult() {
        val main = Screens.startMain().get()
        Screens.clickText(main, "Developer")
        // Before any run, the check's status reads "Not run yet".
        assertTrue(Screens.screenTexts(main).contains("Not run yet"))

        Screens.clickText(main, "App health check")
        assertTrue(waitFor { Screens.screenTexts(main).any { it.contains("static data in \"en\"") } })
        assertFalse(Screens.screenTexts(main).contains("Not run yet"))
        // the screen's purchase listener grants nothing
        assertFalse(AppPreferences.preferences.getBoolean("bypass_ads", false))
    }

    /** Once the game data library has loaded, the check finds the app healthy. */
    @Test
    fun theHealthCheckFindsTheLoadedLibraryReady() {
        // Unlike startMain, this helper returns the activity itself, used here once the game data
        // library has loaded.
        val main = Screens.startMainReady()
        Screens.clickText(main, "Developer")
        Screens.clickText(main, "App health check")
        assertTrue(waitFor { Screens.screenTexts(main).contains("Healthy: game data library ready, static data in \"en\"") })
    }

    /** The traffic tab sums the stand-in's own calls, per minute, hour and day alike. */
    @Test
    fun apiStatsShowTheServersTraffic() {
        val main = Screens.startMain().get()
        Screens.clickText(main, "Developer")
        Screens.clickText(main, "API stats")
        // The tab strip may appear late, so the test waits for the "Traffic" tab before tapping
        // it.
        waitFor { Screens.screenTexts(main).contains("Traffic") }
        Screens.clickText(main, "Traffic")
        assertTrue(waitFor { Screens.screenTexts(main).contains("trafficByMin") })

        val texts = Screens.screenTexts(main)
        // Each label's value is the next text on screen, parsed as an Int. For example, texts of
        // "trafficByDay" then "7" give 7, and a value that is not a number makes toInt throw.
        val totals = listOf("trafficByDay", "trafficByHour", "trafficByMin").map { texts[texts.indexOf(it) + 1].toInt() }
        // All three totals must be equal, for example [7, 7, 7] gives a set of size 1, and they
        // must be above zero.
        assertEquals(1, totals.toSet().size)
        assertTrue(totals[0] > 0)
    }
}
