/*
 * Robolectric tests of MainActivity's frame on a phone-sized screen unless a test overrides the
 * qualifiers. They cover the first-run game picker and its drawer hint, drawer navigation, the
 * legacy bottom bar, the rail on wide screens, the night-mode preference and the toolbar search.
 * Each test starts from fresh preferences. Tests that skip the picker write a returning user's
 * settings before starting the activity through Screens, then assert on the nav destination, the
 * drawer's state and the visible texts.
 */
package com.dormetec.fenteria

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import app.settings.AppPreferences
import com.dormetec.fenteria.mainactivity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.discord.panels.OverlappingPanelsLayout
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The app's frame: first run, drawer, bars and rail, theme, toolbar search. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ShellFrameTest {
    @Before
    fun freshPrefs() = Screens.freshPrefs()

    /**
     * Marks the user as past the first-run picker (pref_version 809) and the menu hint, on game
     * layout [layout] (12 by default). It must run after freshPrefs and before startMain for the
     * started activity to see these values.
     */
    private fun returningUser(layout: Int = 12) {
        AppPreferences.preferences.edit().putInt("pref_version", 809).putInt("which_game_layout", layout)
            .putBoolean("key_has_seen_menu_hint", true).commit()
    }

    @Test
    fun firstRunAsksWhichGameAndItsChoiceSetsTheMenus() {
        val activity = Screens.startMain().get() as MainActivity
        assertTrue(Screens.screenTexts(activity).contains("Which games do you play?"))
        Screens.clickText(activity, "Teamfight Tactics")
        Screens.clickText(activity, "OK")
        // Choosing Teamfight Tactics alone stores layout 8, the same value AppStartTest uses for a
        // TFT-only returning user.
        assertEquals(8, AppPreferences.preferences.getInt("which_game_layout", 0))
        // startup goes on: the drawer opens with the TFT menu, and the next start is a regular one
        val texts = Screens.screenTexts(activity)
        // Drawer items read as "[drawer] title (selected)" through Screens.visibleTexts, and the
        // TFT-only menu has no Overview item.
        assertTrue(texts.toString(), texts.contains("[drawer] TFT (selected)"))
        assertFalse(texts.toString(), texts.contains("[drawer] Overview"))
        assertEquals(809, AppPreferences.preferences.getInt("pref_version", 0))
        // the drawer was a hint: it closes after a second, once
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        assertEquals(View.GONE, activity.binding.navigationView.visibility)
        // The hint flag is stored so the drawer does not open itself again on a later start.
        assertTrue(AppPreferences.preferences.getBoolean("key_has_seen_menu_hint", false))
    }

    @Test
    fun theDrawerLeadsToTheBuiltScreensOfItsGame() {
        returningUser()
        standin.StandInServer.ensureStarted()
        val activity = Screens.startMain().get() as MainActivity
        for ((title, dest) in listOf("My builds" to R.id.nav_item_my_builds, "Meta tier list" to R.id.nav_lol_meta,
            "Team composition" to R.id.nav_composition, "ARAM builds" to R.id.aramBuildsFragment, "News" to R.id.newsFragment,
            "Offline data" to R.id.offlineDownloadFragment, "Patreon" to R.id.patreonFragment)) {
            Screens.drawerItem(activity, title)
            // The title is the failure message, so a failing assertion names the drawer item.
            assertEquals(title, dest, Screens.navController(activity).currentDestination!!.id)
        }
        // every item of the written menus opens a built screen
        val menu = activity.binding.navigationView.menu
        for (i in 0 until menu.size()) {
            // The cast gives null for items with no graph node or a non-fragment destination;
            // those pass. Only a fragment destination whose class is the placeholder fails.
            val dest = Screens.navController(activity).graph.findNode(menu.getItem(i).itemId) as? androidx.navigation.fragment.FragmentNavigator.Destination
            assertTrue(menu.getItem(i).title.toString(), dest == null || dest.className != "app.main.PlaceholderFragment")
        }
    }

    @Test
    fun aDrawerItemOpensItsDestination() {
        returningUser()
        val activity = Screens.startMain().get() as MainActivity
        Screens.drawerItem(activity, "Esports")
        assertEquals(R.id.nav_esports, Screens.navController(activity).currentDestination!!.id)
        assertTrue(activity.binding.navigationView.menu.findItem(R.id.nav_esports).isChecked)
        // the drawer closed, the screen shows again
        assertEquals(View.GONE, activity.binding.navigationView.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.top_container).visibility)
    }

    @Test
    fun legacyStyleShowsTheBottomBarAndItsItemsNavigate() {
        returningUser()
        // Written after returningUser and before the activity starts, this preference makes the
        // frame show a bottom navigation bar, whose items Screens reads as "[nav] title".
        AppPreferences.preferences.edit().putBoolean("use_legacy_navigation_style", true).commit()
        val activity = Screens.startMain().get() as MainActivity
        val texts = Screens.screenTexts(activity)
        assertTrue(texts.toString(), texts.contains("[nav] Champions"))
        Screens.clickText(activity, "Champions")
        assertEquals(R.id.nav_champions, Screens.navController(activity).currentDestination!!.id)
        assertTrue(Screens.screenTexts(activity).contains("[nav] Champions (selected)"))
    }

    /**
     * Overrides the class's phone qualifiers with a 900dp-wide landscape screen, which is where
     * the rail is expected to be visible.
     */
    @Test
    @Config(qualifiers = "w900dp-h700dp-land-mdpi")
    fun wideScreensUseTheRail() {
        returningUser()
        val activity = Screens.startMain().get() as MainActivity
        assertEquals(View.VISIBLE, activity.binding.navigationRail.visibility)
        Screens.clickText(activity, "Encyclopedia")
        assertEquals(R.id.nav_encyclopedia, Screens.navController(activity).currentDestination!!.id)
        // the rail's Menu button (the toolbar has one too) closes the open drawer
        activity.binding.overlappingPanels.openStartPanel(); Screens.idle()
        // Searched inside the rail only, because clickText could find the toolbar's Menu button
        // instead.
        Screens.click(Screens.findAll(activity.binding.navigationRail, { (it as? android.widget.TextView)?.text == "Menu" }).first())
        // CENTER means the start panel, the drawer, is closed again.
        assertEquals(OverlappingPanelsLayout.Panel.CENTER, activity.binding.overlappingPanels.selectedPanel)
    }

    @Test
    fun theThemePreferenceSetsDayOrNight() {
        AppPreferences.preferences.edit().putInt("theme", AppCompatDelegate.MODE_NIGHT_YES).commit()
        // Calling onCreate again reruns the application's startup, which reads the theme just
        // written and sets AppCompat's default night mode from it.
        ApplicationProvider.getApplicationContext<MainApplication>().onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun theToolbarSearchOpensAndCloses() {
        returningUser()
        val activity = Screens.startMain().get() as MainActivity
        var typed: String? = null
        // Records the latest text of the field, to check that typing reaches the watcher given to
        // showSearch.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { typed = s.toString() }
        }
        // Opening is expected to return true; after the close button has hidden the search,
        // hideSearch is expected to return false.
        assertTrue(activity.showSearch(watcher))
        Screens.idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.search_container).visibility)
        // The '#' prefix makes Screens.type look the field up by id name, and typing ends with the
        // Search IME action.
        Screens.type(activity, "#search_chip_text", "Annie")
        assertEquals("Annie", typed)
        // The id name can also be given without '#', since resolveId strips the prefix only when
        // it is present.
        Screens.clickId(activity, "search_close")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.search_container).visibility)
        assertFalse(activity.hideSearch())
    }

    @Test
    fun theDrawerPreferencesItemOpensTheSettings() {
        returningUser()
        val activity = Screens.startMain().get() as MainActivity
        Screens.drawerItem(activity, "Preferences")
        // Preferences starts a separate activity rather than a nav destination, so the check reads
        // the intent Robolectric recorded as started.
        val started = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals("com.dormetec.fenteria.prefs.PreferenceActivity", started.component!!.className)
    }

    @Test
    fun topLevelScreensShowMenuAndScreensUnderThemABackArrow() {
        returningUser()
        val activity = Screens.startMain().get() as MainActivity
        // the champion list's Menu button opens the drawer
        Screens.clickText(activity, "Menu")
        assertEquals(OverlappingPanelsLayout.Panel.START, activity.binding.overlappingPanels.selectedPanel)
        Screens.clickText(activity, "ARAM builds")
        // ARAM builds' back arrow goes back to the list
        Screens.clickText(activity, "Navigate up")
        assertEquals(R.id.overview, Screens.navController(activity).currentDestination!!.id)
    }
}
