/*
 * Robolectric tests of startup on a fixed phone-sized screen. They check that the application sets
 * up its component, preferences and catalyst directory, and that MainActivity opens on the screen
 * the saved game layout picks. Each test begins from fresh preferences. The last test follows a
 * shared-build deep link through the first-run game picker.
 */
package com.dormetec.fenteria

import androidx.test.core.app.ApplicationProvider
import app.build.ui.SingletonCImpl
import app.settings.AppPreferences
import com.dormetec.fenteria.mainactivity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStartTest {
    /**
     * Runs before each test, so no test sees preferences an earlier test wrote.
     */
    @Before
    fun freshPrefs() = Screens.freshPrefs()

    @Test
    fun applicationStartsWithItsComponentAndPreferences() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        assertNotNull(AppPreferences.preferences)
        assertTrue(app.generatedComponent() is SingletonCImpl)
        // The catalyst directory under filesDir must already exist once the application has
        // started.
        assertTrue(java.io.File(app.filesDir, "catalyst").isDirectory)
    }

    @Test
    fun mainActivityOpensOnItsFirstScreen() {
        // a returning user: no first-run picker
        Screens.returningUser()
        val activity = Screens.startMain().get() as MainActivity
        assertEquals(R.id.overview, Screens.navController(activity).currentDestination!!.id)
        // the first screen is the champion list, its menu on the action bar
        assertTrue(Screens.waitUntil(15000) { Screens.screenTexts(activity).contains("Annie") })
        assertTrue(activity.supportActionBar!!.isShowing)
        assertTrue(activity.binding.toolbar.menu.findItem(R.id.search_champions).isVisible)
        // the drawer marks the screen shown
        assertTrue(activity.binding.navigationView.menu.findItem(R.id.overview).isChecked)
    }

    @Test
    fun withOnlyTftPickedTheFirstScreenIsTheTftHub() {
        // Game layout 8, instead of the default 12, leaves Teamfight Tactics as the only game, so
        // the TFT hub becomes the start destination and its drawer item is checked.
        Screens.returningUser(8)
        val activity = Screens.startMain().get() as MainActivity
        assertEquals(R.id.nav_item_tft, Screens.navController(activity).currentDestination!!.id)
        assertTrue(activity.binding.navigationView.menu.findItem(R.id.nav_item_tft).isChecked)
    }

    @Test
    fun aSharedBuildLinkOnAFirstRunStaysShownAfterTheGamePicker() {
        val activity = Screens.startOnSharedBuild("[[[[1036,1],[3031,1]]],1,[4,14],[1,2,3],[8005],0,[2]]")
        assertTrue(Screens.waitUntil(15000) { Screens.screenTexts(activity).contains("Made with FenteRia") })
        // Picking League and confirming closes the picker, and the build infographic must still be
        // the current destination with its text shown.
        Screens.clickText(activity, "League")
        Screens.clickText(activity, "OK")
        assertEquals(R.id.buildInfographicFragment, Screens.navController(activity).currentDestination!!.id)
        assertTrue(Screens.screenTexts(activity).contains("Made with FenteRia"))
    }
}
