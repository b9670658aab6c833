/*
 * Checks that a page chosen for the custom bottom bar shows on the main screen after a restart.
 * Setup writes returning-user preferences with use_legacy_navigation_style on. The test reaches
 * PreferenceActivity from the drawer, turns the custom bar on and puts Developer in position 1. It
 * then backs out and destroys the settings activity before starting a new main activity and
 * looking for the "[nav] Developer" label.
 */
package com.dormetec.fenteria.misc

import app.settings.AppPreferences
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.prefs.PreferenceActivity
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
class NavBarSettingsTest {
    @Before
    fun returningUserWithTheBottomBar() {
        StandInServer.ensureStarted()
        Screens.freshPrefs()
        AppPreferences.preferences.edit().clear().putInt("pref_version", 809).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).putBoolean("accepted_privacy_policy", true)
            .putBoolean("use_legacy_navigation_style", true).commit()
    }

    /** Settings > Navigation bar: custom bar on, Developer in the first place; the bottom bar shows it, also after a restart. */
    @Test
    fun aPageChosenForTheBottomBarShowsThereAfterARestart() {
        val main = Screens.startMain().get() as MainActivity
        main.binding.overlappingPanels.openStartPanel()
        Screens.idle()
        // This is checked before the change, so the final assertion shows that the setting, not a
        // default, put the entry there.
        assertFalse(Screens.screenTexts(main).contains("[nav] Developer"))
        Screens.clickText(main, "Preferences")
        // The controller is kept so the settings activity can be taken through pause, stop and
        // destroy below.
        val controller = Robolectric.buildActivity(PreferenceActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        Screens.idle()
        val settings = controller.get()
        Screens.clickText(settings, "Navigation bar")
        Screens.clickId(settings, "setting_switch")
        Screens.clickText(settings, "Position 1")
        Screens.clickText(settings, "Developer")
        assertTrue(Screens.screenTexts(settings).contains("Developer"))
        Screens.back(settings)
        // Ending the settings activity's lifecycle first means the new main activity sees only
        // what was stored.
        controller.pause().stop().destroy()

        val restarted = Screens.startMain().get()
        assertTrue(Screens.screenTexts(restarted).contains("[nav] Developer"))
    }
}
