package com.dormetec.fenteria.champions

import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.view.ChampionImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** The champion list: the grid of the shipped champions; a tap opens the champion. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ChampionListTest {
    @Before
    fun returningUser() {
        Screens.returningUser()
    }

    @Test
    fun theGridShowsTheChampionsAndATapOpensOne() {
        val activity = Screens.startMain().get()
        Screens.open(activity, "nav_champions")
        assertTrue(Screens.waitUntil(15000) { Screens.screenTexts(activity).containsAll(listOf("Annie", "Olaf", "Twisted Fate")) })
        // each portrait shows an image
        assertTrue(Screens.waitUntil { Screens.findAll(Screens.root(activity), { it is ChampionImageView }).let { all -> all.size >= 5 && all.all { (it as ChampionImageView).drawable != null } } })
        Screens.clickText(activity, "Olaf")
        Screens.idle()
        assertEquals(R.id.championDetailsFragment, Screens.navController(activity).currentDestination!!.id)
    }

    @Test
    fun theRotationsChampionsShowAsFree() {
        StandInServer.ensureStarted().failWith(0)
        val activity = Screens.startMain().get()
        Screens.open(activity, "nav_champions")
        val freeColor = activity.getColor(R.color.championFreeStroke)
        // The stand-in rotation lists ids 1, 22 and 103; of the shipped champions only Annie (1) is in it.
        // The theme's roundedImageViewStyle gives the stroke that draws the mark a width.
        fun freeIds() = Screens.findAll(Screens.root(activity), { it is ChampionImageView && it.strokeColor?.defaultColor == freeColor && it.strokeWidth > 0 })
            .map { v -> generateSequence(v) { it.parent as? android.view.View }.first { it.tag is Int }.tag as Int }.toSet()
        assertTrue(Screens.waitUntil(15000) { freeIds() == setOf(1) })
    }

    @Test
    fun theFilterMenuFiltersTheListAndOpensTheAdvancedTable() {
        StandInServer.ensureStarted().failWith(0)
        val activity = Screens.startMain().get()
        Screens.open(activity, "nav_champions")
        assertTrue(Screens.waitUntil(15000) { Screens.screenTexts(activity).contains("Olaf") })
        fun pick(row: String) {
            Screens.clickId(activity, R.id.filter_champions)
            // the sheet is set up 100 ms after it is added
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
            Screens.clickText(activity, row)
        }
        pick("Free")
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).let { "Showing the free champion rotation" in it && "Annie" in it && "Olaf" !in it } })
        pick("Advanced stats")
        assertTrue(Screens.waitUntil { Screens.find(activity, R.id.advanced_champions_view).isShown && "Win rate" in Screens.screenTexts(activity) })
    }

    /** A stored id filter (kind 8 in champions_filter) is restored and stored again as kind 8, not as the champion id it holds. */
    @Test
    fun aRestoredIdFilterIsStoredAgainAsItsKind() {
        val prefs = app.settings.AppPreferences.preferences
        prefs.edit().putInt("champions_filter", 8).commit()
        val activity = Screens.startMain().get()
        Screens.open(activity, "nav_champions")
        fun champions() = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<com.dormetec.fenteria.champions_screen.ChampionsFragment>()
        assertTrue(Screens.waitUntil(15000) { champions().any { it.hasLoaded } })
        assertEquals(8, prefs.getInt("champions_filter", -1))
    }
}
