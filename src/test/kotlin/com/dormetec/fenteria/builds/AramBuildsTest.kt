package com.dormetec.fenteria.builds

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.aram_builds.AramBuildsFragment
import com.dormetec.fenteria.view.PerksView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * ARAM builds: every champion's build, a search that narrows the list, a tapped row opened as its build card.
 * No code of the app navigates to this screen; the test opens its graph destination (aramBuildsFragment) as the start command does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AramBuildsTest {
    @Before
    fun returningUser() {
        Screens.returningUser()
        StandInServer.ensureStarted().failWith(0)
    }

    @Test
    fun searchNarrowsTheBuildsAndATapOpensTheCard() {
        val activity = Screens.startMainReady()
        Screens.open(activity, "aramBuildsFragment")
        // every champion's build, by name
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil(10000) { Screens.screenTexts(activity).contains("Xin Zhao") })
        assertTrue(Screens.screenTexts(activity).containsAll(listOf("Annie", "Galio", "Olaf", "Twisted Fate", "52%")))
        // a finished query stays as a chip and keeps only the champions it matches
        Screens.type(activity, "aram_search_view", "Olaf")
        assertTrue(Screens.waitUntil { "Annie" !in Screens.screenTexts(activity) })
        assertTrue(Screens.screenTexts(activity).toString(), Screens.screenTexts(activity).count { it == "Olaf" } == 2)
        // a tap on the row shows its build card
        Screens.click(Screens.findAll(Screens.root(activity), { it is com.google.android.material.card.MaterialCardView }).single())
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).contains("Open") })
        val fragment = (activity as FragmentActivity).supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<AramBuildsFragment>().single()
        assertEquals(listOf("Olaf"), fragment.viewModel.filterFlow.value!!.otherQueries)
        // Open shows the champion's ARAM build page
        Screens.clickText(activity, "Open")
        assertTrue(Screens.waitUntil { Screens.navController(activity).currentDestination!!.id == com.dormetec.fenteria.R.id.aram_build_fragment })
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil { "Olaf" in Screens.screenTexts(activity) })
    }

    @Test
    fun aBlankSearchKeepsEveryBuild() {
        val activity = Screens.startMainReady()
        Screens.open(activity, "aramBuildsFragment")
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil(10000) { Screens.screenTexts(activity).contains("Annie") })
        // only spaces typed: no query, so every build stays listed
        Screens.type(activity, "aram_search_view", "   ")
        assertFalse(Screens.screenTexts(activity).toString(), Screens.waitUntil(3000) { "Annie" !in Screens.screenTexts(activity) })
        assertTrue(Screens.screenTexts(activity).containsAll(listOf("Galio", "Olaf", "Twisted Fate")))
    }

    /** Olaf's build page shows his starting items, his spells, and his runes lit in his primary tree with its keystone. */
    @Test
    fun aBuildPageShowsItsStartingItemsSpellsAndRunes() {
        val activity = Screens.startMainReady()
        Screens.drawerItem(activity, "ARAM builds")
        assertTrue(Screens.waitUntil(10000) { Screens.screenTexts(activity).contains("Olaf") })
        Screens.clickText(activity, "Olaf")
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).contains("Open") })
        Screens.clickText(activity, "Open")
        assertTrue(Screens.waitUntil { activity.findViewById<ViewGroup>(R.id.parent_summoner_spells)?.childCount == 2 })
        val starting = Screens.find(activity, R.id.parent_starting_items) as ViewGroup
        assertEquals(listOf(1001, 1036), (0 until starting.childCount).map { starting.getChildAt(it).tag })
        val runes = Screens.find(activity, R.id.parent_runes) as PerksView
        assertEquals(listOf(8000, 8005, 9111), runes.layoutItems.filter { it.bold }.map { it.textStyle.id })
    }
}
