/*
 * Checks that the Patreon page lists its top supporters and that its Become a patron button starts
 * an ACTION_VIEW intent for the author's page. The preferences are written inside the test rather
 * than in a @Before method. The started intent is read back from the main activity's shadow.
 */
package com.dormetec.fenteria.misc

import android.content.Intent
import app.settings.AppPreferences
import com.dormetec.fenteria.Screens
import org.junit.Assert.assertEquals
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
class PatreonTest {
    @Test
    fun donateButtonOpensThePatreonPage() {
        StandInServer.ensureStarted()
        Screens.freshPrefs()
        AppPreferences.preferences.edit().clear().putInt("pref_version", 809).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).putBoolean("accepted_privacy_policy", true).commit()
        val main = Screens.startMain().get()
        Screens.open(main, "patreonFragment")
        // The text is checked straight after open, with no wait, so the page must show it as soon
        // as it opens.
        assertTrue(Screens.screenTexts(main).contains("Top supporters"))

        Screens.clickText(main, "Become a patron")
        // Robolectric records the intent rather than opening a browser, so the action and the
        // exact address can be compared.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.patreon.com/exampleauthor", intent.dataString)
    }
}
