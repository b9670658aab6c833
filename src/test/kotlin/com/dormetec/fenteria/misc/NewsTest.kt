package com.dormetec.fenteria.misc

import android.content.Intent
import app.settings.AppPreferences
import app.ui3.DiskCache
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class NewsTest {
    /** Starts the app past its first-run screens, with the English news region chosen. */
    private fun startWithEnglishNews(): android.app.Activity {
        StandInServer.ensureStarted()
        Screens.freshPrefs()
        AppPreferences.preferences.edit().clear().putInt("pref_version", 809).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).putBoolean("accepted_privacy_policy", true)
            .putString("cur_news_server", "en-us").commit()
        return Screens.startMain().get()
    }

    @Test
    fun theFeedListsBothPagesNewestFirstAndOpensAnArticle() {
        val main = startWithEnglishNews()
        Screens.open(main, "newsFragment")
        // the two pages load side by side; the list shows each as it comes
        assertTrue(Screens.waitUntil(10000) { Screens.screenTexts(main).containsAll(listOf("Stand-in event announced", "Patch 26.24 notes")) })
        val titles = Screens.screenTexts(main).filter { it.startsWith("Stand-in") || it.startsWith("Patch 26") }
        assertEquals(listOf("Stand-in dev update", "Patch 26.24 notes", "Stand-in event announced"), titles)

        Screens.clickText(main, "Patch 26.24 notes")
        val intent = shadowOf(main).nextStartedActivity ?: shadowOf(main.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!.startsWith("https://www.leagueoflegends.com/en-us/news/"))

        // the region sheet: a choice is kept and the feed loads again for it
        Screens.clickId(main, "menu_news_server")
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        Screens.clickText(main, "German (Germany)")
        assertEquals("de-de", AppPreferences.preferences.getString("cur_news_server", null))
    }

    @Test
    fun aRetryAfterAFailedLoadShowsTheFeed() {
        val main = startWithEnglishNews()
        Screens.idle()
        (WebsiteAdapterLoader.defaultCache as? DiskCache)?.clear()
        // both pages fail to connect: the error and its retry show
        StandInServer.stopShared()
        try {
            Screens.open(main, "newsFragment")
            assertTrue(Screens.waitUntil(10000) { "Retry" in Screens.screenTexts(main) })
        } finally {
            StandInServer.ensureStarted()
        }
        // the retry loads both pages: the feed shows, and the earlier failure's error stays away
        Screens.clickText(main, "Retry")
        assertTrue(Screens.waitUntil(10000) { Screens.screenTexts(main).containsAll(listOf("Stand-in event announced", "Patch 26.24 notes")) })
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000))
        assertFalse(Screens.screenTexts(main).toString(), "Retry" in Screens.screenTexts(main))
    }
}
