package com.dormetec.fenteria.encyclopedia

import androidx.appcompat.widget.SearchView
import app.settings.AppPreferences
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
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/** The encyclopedia's item, perk and TFT item/trait pages, opened from its lists as a user does. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class InfoPagesTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        Screens.freshPrefs()
        AppPreferences.preferences.edit().putInt("pref_version", 809).putInt("animation_quality", 0)
            .putBoolean("key_has_seen_menu_hint", true).commit()
        server = StandInServer.ensureStarted()
        server.failWith(0)
    }

    private fun texts(activity: MainActivity) = Screens.screenTexts(activity)

    private fun open(): MainActivity {
        val activity = Screens.startMain().get() as MainActivity
        Screens.drawerItem(activity, "Encyclopedia")
        assertTrue(Screens.waitUntil { texts(activity).contains("Annie") })
        return activity
    }

    /** Taps the tab at [tab], then its row [row] once the list shows it. */
    private fun openRow(activity: MainActivity, tab: Int, row: String) {
        val tabs = Screens.findAll(Screens.root(activity), { it is TabLayout && it.isShown }).first() as TabLayout
        Screens.click(tabs.getTabAt(tab)!!.view)
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).contains(row) })
        Screens.clickText(activity, row)
    }

    @Test
    fun itemPageShowsRecipeAndTheChampionsThatBuildIt() {
        val activity = open()
        // the item tab lists the items
        openRow(activity, 1, "Infinity Edge")
        // recipe tree (components) and the champions from the item's stats, best first
        assertTrue(texts(activity).toString(), Screens.waitUntil {
            texts(activity).containsAll(listOf("B. F. Sword", "Long Sword", "Twisted Fate", "Olaf", "Xin Zhao"))
        })
        // a component in the tree opens its own page, which lists what it builds into
        Screens.clickText(activity, "Long Sword")
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).contains("Builds into") && texts(activity).contains("Infinity Edge") })
    }

    @Test
    fun anItemNotInTheLibrarySaysSo() {
        val activity = Screens.startMain().get() as MainActivity
        // a link to an item id the library does not have
        Screens.open(activity, "nav_encyclopedia", android.os.Bundle().apply {
            putInt("id", 987654)
            putSerializable("type", EncyclopediaFragment.PageType.Item)
        })
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).contains("Item not found") })
    }

    @Test
    fun perkPageShowsItsChampionsOrAnErrorToRetry() {
        server.failWith(500)
        val activity = open()
        // the search finds the perk
        Screens.clickId(activity, R.id.enc_action_search)
        (Screens.findAll(Screens.root(activity), { it is SearchView }).first() as SearchView).setQuery("press", false)
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).contains("Press the Attack") })
        Screens.clickText(activity, "Press the Attack")
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).contains("Press the Attack rune.") })
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).contains("Retry") })
        // the server answers again: retry loads the champions
        server.failWith(0)
        Screens.clickText(activity, "Retry")
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).containsAll(listOf("Annie", "Galio")) })
    }

    @Test
    fun tftItemAndTraitPages() {
        val activity = open()
        // the item: its recipe; a component's node opens the component, which lists what it builds into
        openRow(activity, 4, "Edge of Night")
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).containsAll(listOf("Recipe", "B.F. Sword", "Chain Vest")) })
        Screens.clickText(activity, "Chain Vest")
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).containsAll(listOf("Builds into", "Edge of Night")) && !texts(activity).contains("Recipe") })
    }

    @Test
    fun tftTraitPageListsItsChampionsByCost() {
        val activity = open()
        openRow(activity, 4, "Mage")
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).any { it.startsWith("Mages gain ability power.") } })
        val shown = texts(activity)
        // the trait's champions, cheapest first, then the trait's description
        val order = listOf("Annie", "Ahri", "Lux").map { shown.lastIndexOf(it) }
        assertTrue(shown.toString(), order == order.sorted() && order.last() < shown.indexOfLast { it.startsWith("Mages gain") })
    }

    @Test
    fun summonerSpellPageShowsItsData() {
        val activity = open()
        openRow(activity, 3, "Flash")
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).contains("Flash summoner spell.") })
    }
}
