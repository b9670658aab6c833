/*
 * Saves one build for champion 1 in the library database, then opens the build dialog on a
 * different build of the same champion and taps its champion image. The test passes only if that
 * tap reaches buildEditorFragment and the page lists the saved build, which the dialog itself was
 * never given.
 */
package com.dormetec.fenteria.builds

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.build.ChampionBuildDialogFragment
import com.dormetec.fenteria.build.DbBcEntry
import com.dormetec.fenteria.library.LibraryManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** The build dialog's champion image opens the champion's page at its My guides tab (ChampionBuildClickListener). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class BuildDialogChampionTest {
    @Before
    fun returningUser() {
        Screens.returningUser()
        StandInServer.ensureStarted().failWith(0)
    }

    @Test
    fun theChampionImageOpensTheChampionsOwnBuilds() {
        val main = Screens.startMainReady() as FragmentActivity
        var saved = false
        // saveMyBuilds reports through its callback, so the flag is set there; the wait below
        // keeps the dialog from opening before the row exists.
        LibraryManager.instance!!.dbHelper.saveMyBuilds(listOf(DbBcEntry(0, 0, 0, BuildConcentrate(championId = 1, name = "Annie combo")))) { ok, _, _ -> saved = ok }
        assertTrue(Screens.waitUntil { saved })
        // a build as the esports game page hands it to the build dialog
        val bc = BuildConcentrate(championId = 1, name = "Mid burst", finalItems = listOf(3031, 3006))
        // The dialog reads its build from the "build_concentrate" argument; this build shares
        // championId 1 with the saved one but not its name.
        ChampionBuildDialogFragment().apply { arguments = Bundle().apply { putParcelable("build_concentrate", bc) } }
            .show(main.supportFragmentManager, "ASDF")
        Screens.idle()
        Screens.clickId(main, R.id.championImage)
        Screens.idle()
        assertEquals(R.id.buildEditorFragment, Screens.navController(main).currentDestination!!.id)
        // "Annie combo" exists only in the database, so finding it shows the page listed the
        // champion's own saved builds.
        assertTrue(Screens.screenTexts(main).toString(), Screens.waitUntil(15000) { "Annie combo" in Screens.screenTexts(main) })
    }
}
