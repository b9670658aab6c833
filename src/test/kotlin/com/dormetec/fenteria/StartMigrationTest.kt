package com.dormetec.fenteria

import android.os.Looper
import app.settings.AppPreferences
import com.dormetec.fenteria.mainactivity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartMigrationTest {
    @Before
    fun freshPrefs() = Screens.freshPrefs()

    /** The builds preferences a test opened stay in MyBuildsUtil; the next test opens its own. */
    @After
    fun dropBuildsPrefs() {
        com.dormetec.fenteria.util.MyBuildsUtil.prefs = null
    }

    @Test
    fun anUpdateRunsTheVersionMigrationsOnceInTheSplash() {
        // a user of an older version (130): its region pref is dropped (before 138)
        AppPreferences.preferences.edit().putInt("pref_version", 130).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true)
            .putString("region", "EUW").commit()
        val activity = Screens.startMain().get() as MainActivity
        // the update opens the splash (update notes), which runs the migrations after its delay
        assertEquals(R.id.updateFragment, Screens.navController(activity).currentDestination!!.id)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        assertTrue(Screens.waitUntil(30000) { AppPreferences.preferences.getInt("pref_version", 0) == 809 &&
            Screens.navController(activity).currentDestination!!.id == R.id.overview })
        assertFalse(AppPreferences.preferences.contains("region"))
        assertTrue(AppPreferences.preferences.getBoolean("is_my_builds_upgraded", false))
        assertTrue(Screens.screenTexts(activity).contains("Updated to version 1.53.20"))

        // the next start is a regular one: no splash, the region chosen since stays
        AppPreferences.preferences.edit().putString("region", "NA").commit()
        val again = Screens.startMain().get() as MainActivity
        assertEquals(R.id.overview, Screens.navController(again).currentDestination!!.id)
        assertEquals("NA", AppPreferences.preferences.getString("region", null))
    }

    @Test
    fun aBuildSavedInTheOldFormatDoesNotStopTheUpdate() {
        AppPreferences.preferences.edit().putInt("pref_version", 130).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).commit()
        // a build an old version saved in its old format (its fields under short keys)
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        com.dormetec.fenteria.util.MyBuildsUtil.prefs = context.getSharedPreferences("my_builds", android.content.Context.MODE_PRIVATE)
        com.dormetec.fenteria.util.MyBuildsUtil.prefs!!.edit()
            .putInt("buildv1__count_4", 1).putString("buildv1___0_4", "{\"a\":{\"b\":1}}").commit()
        val activity = Screens.startMain().get() as MainActivity
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        // the migration passes over that build and the update finishes
        assertTrue(Screens.waitUntil(30000) { AppPreferences.preferences.getInt("pref_version", 0) == 809 &&
            Screens.navController(activity).currentDestination!!.id == R.id.overview })
        assertTrue(AppPreferences.preferences.getBoolean("is_my_builds_upgraded", false))
    }
}
