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

    private fun themePref(activity: Activity): ListPreference {
        val f = (activity as PreferenceActivity).supportFragmentManager.fragments
            .filterIsInstance<SettingsPreferenceFragment>().first()
        return f.findPreference("pref_key_theme")!!
    }

    @Test
    fun themeChosenInSettingsStaysAfterRestart() {
        val main = Screens.startMain().get() as MainActivity
        main.binding.overlappingPanels.openStartPanel()
        Screens.idle()
        Screens.clickText(main, "Preferences")
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PreferenceActivity::class.java.name, intent.component!!.className)

        val controller = Robolectric.buildActivity(PreferenceActivity::class.java, intent).setup()
        Screens.idle()
        val settings = controller.get()
        assertTrue(Screens.screenTexts(settings).contains("Theme"))
        Screens.clickText(settings, "Theme")
        Screens.clickText(settings, "Dark")
        Screens.waitUntil(2000) { AppCompatDelegate.getDefaultNightMode() == 2 }
        assertEquals(2, AppPreferences.preferences.getInt("theme", -5))

        controller.recreate()
        Screens.idle()
        assertEquals("2", themePref(controller.get()).value)
        assertEquals("Dark", themePref(controller.get()).entry)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    private fun openSettings(): org.robolectric.android.controller.ActivityController<PreferenceActivity> {
        val main = Screens.startMain().get() as MainActivity
        main.binding.overlappingPanels.openStartPanel()
        Screens.idle()
        Screens.clickText(main, "Preferences")
        return Robolectric.buildActivity(PreferenceActivity::class.java, shadowOf(main).nextStartedActivity).setup().also { Screens.idle() }
    }

    private fun sizePicker(activity: Activity): android.widget.NumberPicker =
        (activity as PreferenceActivity).supportFragmentManager.fragments.filterIsInstance<app.settings.ChampionSizeDialogFragment>()
            .single().dialog!!.findViewById(R.id.size_picker)

    @Test
    fun championImageSizeChosenStaysAfterRestart() {
        val controller = openSettings()
        Screens.clickText(controller.get(), "Champion image size")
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
        android.provider.SearchRecentSuggestions(context, authority, 1).saveRecentQuery("StandIn#NA1", null)
        fun count() = context.contentResolver.query(android.net.Uri.parse("content://$authority/suggestions"), null, null, null, null)!!.use { it.count }
        // the query is saved on a thread of its own
        Screens.waitUntil(5000) { count() == 1 }
        assertEquals(1, count())

        val controller = openSettings()
        Screens.clickText(controller.get(), "Clear search history")
        Screens.waitUntil(5000) { count() == 0 }
        assertEquals(0, count())
    }
}
