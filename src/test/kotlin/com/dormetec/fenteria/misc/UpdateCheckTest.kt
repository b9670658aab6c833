/*
 * Tests the store update check that setup turns on with pref_key_checkForUpdates. One test starts
 * the app, waits for the new-version dialog and checks that next_update_check was pushed more than
 * 23 hours ahead. The other sets next_update_check an hour ahead, clears StandInServer's request
 * log and starts the app. It then checks that no request went to play.google.com.
 */
package com.dormetec.fenteria.misc

import app.settings.AppPreferences
import com.dormetec.fenteria.Screens
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class UpdateCheckTest {
    @Before
    fun userWhoTurnedOnTheUpdateCheck() {
        StandInServer.ensureStarted()
        Screens.freshPrefs()
        AppPreferences.preferences.edit().clear().putInt("pref_version", 809).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).putBoolean("accepted_privacy_policy", true)
            .putBoolean("pref_key_checkForUpdates", true).commit()
    }

    /** The store page offers 1.54.0 (installed: 1.53.20): the new-version dialog shows, and the next check waits a day. */
    @Test
    fun aNewerStoreVersionShowsTheNewVersionDialog() {
        val main = Screens.startMain().get()
        assertTrue(Screens.waitUntil(5000) { Screens.screenTexts(main).contains("Version 1.54.0 is available in the store.") })
        assertTrue(Screens.screenTexts(main).contains("New version available"))
        // 3600_000 ms is one hour. Allowing 23 hours rather than 24 leaves slack for time that
        // passes during the test.
        assertTrue(AppPreferences.preferences.getLong("next_update_check", 0L) > System.currentTimeMillis() + 23 * 3600_000L)
    }

    /** Before the next check time, the store page is not asked again. */
    @Test
    fun noCheckBeforeTheNextCheckTime() {
        // One hour ahead of now keeps the stored time in the future for the whole test.
        AppPreferences.preferences.edit().putLong("next_update_check", System.currentTimeMillis() + 3600_000L).commit()
        // Clearing the log before the start means any recorded request comes from this start.
        StandInServer.ensureStarted().clearRequests()
        Screens.startMain()
        // The condition never holds, so this only waits out its limit, giving a check the chance
        // to run before the assertion.
        Screens.waitUntil(1000) { false }
        assertFalse(StandInServer.ensureStarted().requests().any { it.contains("play.google.com") })
    }
}
