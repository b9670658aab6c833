package com.dormetec.fenteria.misc

import app.settings.AppPreferences
import app.ui3.DiskCache
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import org.junit.Assert.assertEquals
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
class OfflineDownloadTest {
    @Before
    fun returningUser() {
        StandInServer.ensureStarted().failWith(0)
        Screens.freshPrefs()
        AppPreferences.preferences.edit().clear().putInt("pref_version", 809).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).putBoolean("accepted_privacy_policy", true).commit()
    }

    private fun openScreen(): MainActivity {
        val main = Screens.startMain().get() as MainActivity
        Screens.open(main, "offlineDownloadFragment")
        Screens.waitForLoading(main)
        return main
    }

    @Test
    fun basicBuildsDownloadIntoTheCache() {
        val main = openScreen()
        val texts = Screens.screenTexts(main)
        assertTrue(texts.toString(), texts.containsAll(listOf("Builds (basic)", "Skin images", "Delete")))
        Screens.clickText(main, "Builds (basic)")
        assertTrue(Screens.waitUntil(8000) { Screens.screenTexts(main).contains("Downloaded") })
        // the archive's pages now stand in the website adapters' cache under their keys
        val cache = WebsiteAdapterLoader.defaultCache as DiskCache
        assertEquals("{}", cache.getString("Olaf_cgg_gv2_moshi_"))
    }

    @Test
    fun aFailedDownloadOffersARetry() {
        val main = openScreen()
        StandInServer.ensureStarted().failWith(500)
        try {
            Screens.clickText(main, "Builds (basic)")
            assertTrue(Screens.waitUntil(8000) { Screens.screenTexts(main).contains("Retry") })
        } finally {
            StandInServer.ensureStarted().failWith(0)
        }
    }
}
