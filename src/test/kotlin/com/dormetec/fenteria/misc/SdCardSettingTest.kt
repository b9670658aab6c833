/*
 * Tests the use_sd_card switch. Tapping its row runs SdCardCacheFragment. The test waits until the
 * switch reads checked and that fragment is gone, then recreates the settings activity and checks
 * the switch is still on. sdSwitch looks up the first SettingsPreferenceFragment each time it is
 * called, because recreation replaces the fragment and its preference objects.
 */
package com.dormetec.fenteria.misc

import androidx.preference.TwoStatePreference
import app.settings.AppPreferences
import app.settings.SdCardCacheFragment
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.prefs.PreferenceActivity
import com.dormetec.fenteria.prefs.SettingsPreferenceFragment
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
class SdCardSettingTest {
    @Before
    fun returningUser() {
        StandInServer.ensureStarted()
        Screens.freshPrefs()
        AppPreferences.preferences.edit().clear().putInt("pref_version", 809).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).putBoolean("accepted_privacy_policy", true).commit()
    }

    /**
     * The !! makes the test fail at once if use_sd_card is missing from the fragment.
     */
    private fun sdSwitch(activity: PreferenceActivity): TwoStatePreference =
        activity.supportFragmentManager.fragments.filterIsInstance<SettingsPreferenceFragment>().first()
            .findPreference("use_sd_card")!!

    @Test
    fun sdCardSwitchRunsTheCachePageAndStaysAfterRestart() {
        val controller = Screens.preferences(Screens.startMain().get())
        val settings = controller.get()
        // Fresh preferences leave the switch off, so a later checked state can only come from the
        // tap.
        assertFalse(sdSwitch(settings).isChecked)
        Screens.clickText(settings, "Keep data on the SD card")
        // the cache page cleans up on its own thread and closes when done; the switch follows the stored value
        assertTrue(Screens.waitUntil(5000) {
            sdSwitch(settings).isChecked && settings.supportFragmentManager.fragments.none { it is SdCardCacheFragment }
        })

        // recreate() rebuilds the activity and its fragments, so the switch has to read its state
        // from storage again.
        controller.recreate()
        Screens.idle()
        assertTrue(sdSwitch(controller.get()).isChecked)
    }
}
