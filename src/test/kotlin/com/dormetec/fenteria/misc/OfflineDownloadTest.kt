/*
 * Tests the offline download screen. Setup starts StandInServer with failWith(0), writes
 * returning-user preferences and clears the website adapters' disk cache when it is a DiskCache,
 * so no page starts out cached. openScreen opens offlineDownloadFragment and waits for loading.
 * One test downloads the basic builds, then switches the server to failWith(500) and expects
 * Olaf's win rate to still show. The other fails the download itself and expects Retry. Both set
 * failWith(0) again in finally, so later tests do not start with the server answering 500.
 */
package com.dormetec.fenteria.misc

import app.settings.AppPreferences
import app.ui3.DiskCache
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class OfflineDownloadTest {
    @Before
    fun returningUser() {
        StandInServer.ensureStarted().failWith(0)
        Screens.freshPrefs()
        AppPreferences.preferences.edit().clear().putInt("pref_version", 809).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).putBoolean("accepted_privacy_policy", true).commit()
        (WebsiteAdapterLoader.defaultCache as? DiskCache)?.clear()
    }

    private fun openScreen(): MainActivity {
        val main = Screens.startMain().get() as MainActivity
        Screens.open(main, "offlineDownloadFragment")
        // Waiting here means the three option rows are on screen before the tests read the texts.
        Screens.waitForLoading(main)
        return main
    }

    @Test
    fun basicBuildsDownloadIntoTheCache() {
        val main = openScreen()
        val texts = Screens.screenTexts(main)
        // Passing the text list as the message shows what was on screen if the check fails.
        assertTrue(texts.toString(), texts.containsAll(listOf("Builds (basic)", "Skin images", "Delete")))
        Screens.clickText(main, "Builds (basic)")
        assertTrue(Screens.waitUntil(8000) { Screens.screenTexts(main).contains("Downloaded") })
        // the archive's pages now stand in the website adapters' cache: Olaf's builds show with the server down
        StandInServer.ensureStarted().failWith(500)
        try {
            Screens.open(main, "nav_champions")
            assertTrue(Screens.waitUntil(15000) { "Olaf" in Screens.screenTexts(main) })
            Screens.clickText(main, "Olaf")
            assertTrue(Screens.screenTexts(main).toString(), Screens.waitUntil(15000) {
                // Each poll idles the main looper 50 ms so posted UI work runs. With the server
                // answering 500, the win rate can only come from what the download put in the
                // cache.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); "52.34%" in Screens.screenTexts(main) })
        } finally {
            StandInServer.ensureStarted().failWith(0)
        }
    }

    @Test
    fun aFailedDownloadOffersARetry() {
        val main = openScreen()
        // This is set after the screen has loaded, so only the download request meets the 500.
        StandInServer.ensureStarted().failWith(500)
        try {
            Screens.clickText(main, "Builds (basic)")
            assertTrue(Screens.waitUntil(8000) { Screens.screenTexts(main).contains("Retry") })
        } finally {
            StandInServer.ensureStarted().failWith(0)
        }
    }
}
