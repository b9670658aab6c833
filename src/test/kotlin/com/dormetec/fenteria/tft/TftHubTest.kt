package com.dormetec.fenteria.tft

import android.app.Activity
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.mainactivity.MainActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The TFT hub from the app's start: its tabs, the champions list and a champion's encyclopedia page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TftHubTest {
    @Before
    fun returningUser() {
        Screens.returningUser()
    }

    private fun startOnTft(): Activity {
        val activity = Screens.startMainReady()
        (activity as MainActivity).binding.overlappingPanels.openStartPanel()
        Screens.idle()
        Screens.clickText(activity, "TFT")
        Screens.waitUntil { Screens.screenTexts(activity).contains("Ahri") }
        return activity
    }

    private fun texts(activity: Activity) = Screens.screenTexts(activity)

    /** Taps the hub's tab with this title. */
    private fun tab(activity: Activity, title: String) {
        val tabs = Screens.findAll(Screens.root(activity), { it is TabLayout }).first() as TabLayout
        Screens.click((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == title }.view)
    }

    @Test
    fun championsListOpensAChampionsPage() {
        val activity = startOnTft()
        val shown = texts(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("Champions", "Traits", "Items", "Cheat sheet", "Team builder", "Builds", "Ahri", "Jinx")))
        // the HP header sorts the list by health, highest first
        Screens.clickText(activity, "HP")
        val names = listOf("Ahri", "Annie", "Garen", "Jinx", "Lux", "Sona", "Vi", "Yasuo")
        assertTrue(Screens.waitUntil { texts(activity).filter { it in names }.take(3) == listOf("Sona", "Vi", "Jinx") })
        Screens.clickText(activity, "Jinx")
        assertTrue(Screens.waitUntil { texts(activity).any { it.contains("Gunner") } })
    }

    @Test
    fun eachTabShowsItsList() {
        val activity = startOnTft()
        tab(activity, "Traits")
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).contains("Mage") })
        tab(activity, "Items")
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).containsAll(listOf("B.F. Sword", "Recurve Bow")) })
        tab(activity, "Cheat sheet")
        tab(activity, "Team builder")
        tab(activity, "Builds")
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).any { it.startsWith("No builds yet") } })
    }

    @Test
    fun aNewBuildIsNamedSavedAndListed() {
        val activity = startOnTft()
        tab(activity, "Builds")
        assertTrue(Screens.waitUntil { texts(activity).any { it.startsWith("No builds yet") } })
        // the add button opens an empty build in edit mode; its name is typed into the toolbar
        Screens.click(Screens.find(activity, R.id.fab))
        assertTrue(Screens.waitUntil { Screens.navController(activity).currentDestination?.id == R.id.tftBuildDetailsFragment })
        Screens.type(activity, "#edit_toolbar_title", "Gunner rush")
        // in edit mode the same button saves and leaves edit mode
        Screens.click(Screens.find(activity, R.id.fab))
        Screens.back(activity)
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).contains("Gunner rush") })
    }

    @Test
    fun aPickedTraitSuggestsItsChampions() {
        val activity = startOnTft()
        tab(activity, "Team builder")
        Screens.click(Screens.find(activity, R.id.addTraitsButton))
        Screens.clickText(activity, "Mage")
        // the picked trait gets a row and its champions are suggested, cheapest first
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).containsAll(listOf("Ahri", "Annie", "Lux")) && !texts(activity).contains("Pick traits") })
    }
}
