/*
 * Drives PreferenceActivity in Robolectric and checks that choices made there are written to
 * AppPreferences and read back after controller.recreate(). Each test starts from the same
 * returning-user preferences. openSettings returns the ActivityController so a test can recreate
 * the activity. themePref, sizePicker and scrollTo look up the current fragment or dialog on every
 * call, as recreation replaces them. Further tests cover the search-history provider, the game
 * picker, and the About, privacy policy and share rows.
 */
package com.dormetec.fenteria.misc

import android.app.Activity
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import app.settings.AppPreferences
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.prefs.PreferenceActivity
import com.dormetec.fenteria.prefs.SettingsPreferenceFragment
import org.junit.Assert.assertEquals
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
class SettingsTest {
    @Before
    fun returningUser() {
        StandInServer.ensureStarted()
        Screens.freshPrefs()
        AppPreferences.preferences.edit().clear().putInt("pref_version", 809).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).putBoolean("accepted_privacy_policy", true).commit()
    }

    /**
     * The first SettingsPreferenceFragment holds the list; the !! below fails the test if
     * pref_key_theme is not in it.
     */
    private fun themePref(activity: Activity): ListPreference {
        val f = (activity as PreferenceActivity).supportFragmentManager.fragments
            .filterIsInstance<SettingsPreferenceFragment>().first()
        return f.findPreference("pref_key_theme")!!
    }

    @Test
    fun themeChosenInSettingsStaysAfterRestart() {
        val main = Screens.startMain().get() as MainActivity
        Screens.drawerItem(main, "Preferences")
        // drawerItem only records the start, so the intent is checked and then built into an
        // activity by hand.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PreferenceActivity::class.java.name, intent.component!!.className)

        val controller = Robolectric.buildActivity(PreferenceActivity::class.java, intent).setup()
        Screens.idle()
        val settings = controller.get()
        assertTrue(Screens.screenTexts(settings).contains("Theme"))
        Screens.clickText(settings, "Theme")
        Screens.clickText(settings, "Dark")
        // The result of this wait is not asserted; it only gives the night-mode change time to
        // happen. 2 is the value of AppCompatDelegate.MODE_NIGHT_YES.
        Screens.waitUntil(2000) { AppCompatDelegate.getDefaultNightMode() == 2 }
        // The default of -5 matches no value the test expects, so a missing key fails the check.
        assertEquals(2, AppPreferences.preferences.getInt("theme", -5))

        controller.recreate()
        Screens.idle()
        // ListPreference keeps its value as a string, so the stored 2 reads as "2". entry maps
        // that value to the label the user sees.
        assertEquals("2", themePref(controller.get()).value)
        assertEquals("Dark", themePref(controller.get()).entry)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    private fun openSettings(): org.robolectric.android.controller.ActivityController<PreferenceActivity> {
        return Screens.preferences(Screens.startMain().get())
    }

    /**
     * single() asserts that exactly one ChampionSizeDialogFragment is showing; size_picker is
     * looked up in its dialog.
     */
    private fun sizePicker(activity: Activity): android.widget.NumberPicker =
        (activity as PreferenceActivity).supportFragmentManager.fragments.filterIsInstance<app.settings.ChampionSizeDialogFragment>()
            .single().dialog!!.findViewById(R.id.size_picker)

    @Test
    fun championImageSizeChosenStaysAfterRestart() {
        val controller = openSettings()
        Screens.clickText(controller.get(), "Champion image size")
        // Setting value directly skips touch input on the picker; pressing OK then stores it.
        sizePicker(controller.get()).value = 48
        Screens.clickText(controller.get(), "OK")
        assertEquals(48, AppPreferences.preferences.getInt("champion_image_size_value", 0))

        controller.recreate()
        Screens.idle()
        Screens.clickText(controller.get(), "Champion image size")
        assertEquals(48, sizePicker(controller.get()).value)
    }

    @Test
    fun clearSearchHistoryEmptiesThePlayerSearchSuggestions() {
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        val authority = "com.dormetec.fenteria.provider.SuggestionProvider"
        // This saves one query through the provider under the app's suggestion authority. Mode 1
        // is SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES.
        android.provider.SearchRecentSuggestions(context, authority, 1).saveRecentQuery("StandIn#NA1", null)
        // This is a local function, so each poll opens a fresh cursor; use closes the cursor after
        // reading its count.
        fun count() = context.contentResolver.query(android.net.Uri.parse("content://$authority/suggestions"), null, null, null, null)!!.use { it.count }
        // the query is saved on a thread of its own
        Screens.waitUntil(5000) { count() == 1 }
        // waitUntil's result is not asserted, so the count is asserted again here.
        assertEquals(1, count())

        val controller = openSettings()
        Screens.clickText(controller.get(), "Clear search history")
        // The wait gives the clearing time to finish, and the next line asserts its result.
        Screens.waitUntil(5000) { count() == 0 }
        assertEquals(0, count())
    }

    /** Scrolls the settings list to this preference, as a user scrolls to it. */
    private fun scrollTo(controller: org.robolectric.android.controller.ActivityController<PreferenceActivity>, key: String) {
        // scrollToPreference brings the row into the list so clickText can find its view, and idle
        // runs the posted scroll.
        controller.get().supportFragmentManager.fragments.filterIsInstance<SettingsPreferenceFragment>().first().scrollToPreference(key)
        Screens.idle()
    }

    @Test
    fun animationQualityChosenStaysAfterRestart() {
        val controller = openSettings()
        Screens.clickText(controller.get(), "Animation quality")
        Screens.clickText(controller.get(), "Low")
        // The list stores Low as the int 1 while it shows the entry text; the check after recreate
        // reads the text back.
        assertEquals(1, AppPreferences.preferences.getInt("animation_quality", 0))

        controller.recreate()
        Screens.idle()
        val f = controller.get().supportFragmentManager.fragments.filterIsInstance<SettingsPreferenceFragment>().first()
        assertEquals("Low", f.findPreference<ListPreference>("pref_key_animation_quality")!!.entry)
    }

    @Test
    fun theGamePickerStoresTheChosenGames() {
        val controller = openSettings()
        Screens.clickText(controller.get(), "Game")
        // both games are chosen (12): tapping League leaves Teamfight Tactics alone (8)
        Screens.clickText(controller.get(), "League")
        Screens.clickText(controller.get(), "OK")
        assertEquals(8, AppPreferences.preferences.getInt("which_game_layout", 0))
    }

    @Test
    fun aboutShowsTheAboutDialog() {
        val controller = openSettings()
        scrollTo(controller, "about")
        // the category and the row are both titled About: the row comes last
        val rows = Screens.findAll(Screens.root(controller.get()), { it.isShown && it is android.widget.TextView && it.text.toString() == "About" })
        Screens.click(rows.last())
        assertTrue(Screens.screenTexts(controller.get()).contains("A companion app for champion builds, players, esports and news."))
    }

    @Test
    fun privacyPolicyShowsThePolicyWithItsRevokeChoice() {
        val controller = openSettings()
        scrollTo(controller, "privacy_policy")
        Screens.clickText(controller.get(), "Privacy policy")
        // The text list is the assertion message, so a failure shows what the dialog held.
        assertTrue(Screens.screenTexts(controller.get()).toString(), Screens.screenTexts(controller.get()).contains("Revoke"))
    }

    @Test
    fun shareTheAppOffersTheStoreLink() {
        val controller = openSettings()
        scrollTo(controller, "share_app")
        Screens.clickText(controller.get(), "Share the app")
        // The share row wraps its send intent in a chooser, so the inner intent is read out of
        // EXTRA_INTENT.
        val chooser = shadowOf(controller.get()).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.action)
        // The typed getParcelableExtra overload is deprecated from API 33, which is why it is
        // suppressed here.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        // Only the package id is checked, so the wording around the link can change without
        // breaking the test.
        assertTrue(send.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.contains("id=com.dormetec.fenteria"))
    }
}
