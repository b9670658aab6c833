/*
 * Checks the bottom bar's Settings item with the legacy navigation style switched on. Preferences
 * are reset and then written before the activity starts, so the bar reads them on launch. The test
 * then checks the menu's entries and that one of them navigates.
 */
package com.dormetec.fenteria.widgets

import app.settings.AppPreferences
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.mainactivity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The more-menu (MenuFragment) that the bottom bar's settings item opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MoreMenuTest {
    /**
     * Each test starts from emptied preferences, so the values written below are the only ones
     * set.
     */
    @Before
    fun freshPrefs() = Screens.freshPrefs()

    @Test
    fun theBarsSettingsItemOpensTheMoreMenuWhoseEntriesNavigate() {
        // commit() writes the preferences synchronously, so they are stored before startMain reads
        // them.
        AppPreferences.preferences.edit().putInt("pref_version", 809).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).putBoolean("use_legacy_navigation_style", true).commit()
        val activity = Screens.startMain().get() as MainActivity
        Screens.clickText(activity, "Settings")
        assertEquals(R.id.nav_settings, Screens.navController(activity).currentDestination!!.id)
        val texts = Screens.screenTexts(activity)
        // the destinations that are not on the bar; the champions entry never shows (only the home's title)
        assertTrue(texts.toString(), texts.contains("Strategic bans"))
        assertFalse(texts.toString(), texts.contains("Encyclopedia"))
        // Exactly one "Champions", the home's title; a champions entry in the menu would make two.
        assertEquals(1, texts.count { it == "Champions" })
        Screens.clickText(activity, "Strategic bans")
        assertEquals(R.id.nav_strategic_bans, Screens.navController(activity).currentDestination!!.id)
    }
}
