/*
 * Checks that the debug console, reached through Preferences > About, moves a build stored in the
 * old "my_builds" shared preferences into the builds database. The test sets up a returning user
 * and writes one old-format build. It then scrolls the preferences list to its end and follows the
 * intent the about header starts, building that activity itself from the intent. Finally it taps
 * the upgrade action and reads the result both from the screen and from the database through
 * LibraryManager.
 */
package com.dormetec.fenteria.misc

import android.content.Context
import app.settings.AppPreferences
import app.ui3.DensityUtils
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.release_debug.LorvaNexActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class DebugConsoleTest {
    @Test
    fun theConsoleMovesOldSavedBuildsIntoTheDatabase() {
        StandInServer.ensureStarted()
        Screens.freshPrefs()
        AppPreferences.preferences.edit().clear().putInt("pref_version", 809).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).putBoolean("accepted_privacy_policy", true).commit()
        val main = Screens.startMain().get() as MainActivity
        // a build saved by an old version, in the old builds preferences
        val bc = DensityUtils.getMoshi().adapter(BuildConcentrate::class.java).toJson(BuildConcentrate(championId = 4, name = "Old build"))
        // The same old key layout that backups use: a count for champion 4, then the build stored
        // at index 0.
        main.getSharedPreferences("my_builds", Context.MODE_PRIVATE).edit()
            .putInt("buildv1__count_4", 1).putString("buildv1___0_4", bc).commit()

        val settings = Screens.preferences(main).get()
        val list = Screens.findAll(Screens.root(settings), { it is androidx.recyclerview.widget.RecyclerView }).first()
            as androidx.recyclerview.widget.RecyclerView
        // Scrolls to the last item so the About entries are laid out; findAll keeps only views
        // that are shown.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Screens.idle()
        // the preference under the category of the same title
        Screens.click(Screens.findAll(Screens.root(settings), { it is android.widget.TextView && it.isShown && it.text == "About" }).last())
        Screens.clickId(settings, "about_header")
        // Robolectric only records the started intent and does not launch it, so the test builds
        // the console activity itself.
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(LorvaNexActivity::class.java.name, intent.component!!.className)
        val console = Robolectric.buildActivity(LorvaNexActivity::class.java, intent).setup().get()
        Screens.clickText(console, "Upgrade builds again")
        // The upgrade reports on screen when it ends, and the wait allows up to 20 s.
        assertTrue(Screens.waitUntil(20000) { Screens.screenTexts(console).any { it.contains("Done upgrading builds!") } })
        assertTrue(Screens.screenTexts(console).any { it.contains("1 builds upgraded.") })
        // The moved build is now read back from the database.
        assertEquals(listOf("Old build"), LibraryManager.instance!!.dbHelper.loadMyBuildsForChampion(4).map { it.bc.name })
    }
}
