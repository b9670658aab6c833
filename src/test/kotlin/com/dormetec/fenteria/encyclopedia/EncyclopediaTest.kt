/*
 * Covers the encyclopedia reached from the drawer: switching tabs, the toolbar search across entry
 * kinds, a TFT page, champion grouping, item sorting, the filter bottom sheet and the drawer's
 * esports spoiler button. Each test starts from reset preferences. open() starts MainActivity,
 * picks the drawer item and waits for champion names before returning. Assertions read either all
 * screen texts or, through names(), the texts of one list page that begin with a letter, which
 * keeps names and drops numeric labels such as prices.
 */
package com.dormetec.fenteria.encyclopedia

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import app.settings.AppPreferences
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.mainactivity.MainActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The encyclopedia, from the drawer: its tabs list the shipped data, the search finds across them, a tap opens a page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class EncyclopediaTest {
    @Before
    fun setUp() {
        Screens.freshPrefs()
        // Same preset user as the other encyclopedia tests, committed before the activity starts.
        AppPreferences.preferences.edit().putInt("pref_version", 809).putInt("animation_quality", 0)
            .putBoolean("key_has_seen_menu_hint", true).commit()
    }

    private fun texts(activity: MainActivity) = Screens.screenTexts(activity)

    private fun open(): MainActivity {
        val activity = Screens.startMain().get() as MainActivity
        Screens.drawerItem(activity, "Encyclopedia")
        // Waiting for two champion names ensures the champion list has loaded before a test taps
        // anything.
        assertTrue(Screens.waitUntil { texts(activity).containsAll(listOf("Annie", "Twisted Fate")) })
        return activity
    }

    @Test
    fun tabsSearchAndPages() {
        val activity = open()

        // The item tab (an icon only) lists the items.
        Screens.clickText(activity, "[tab 2]")
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).containsAll(listOf("Infinity Edge", "Long Sword")) })

        // The search finds entries of every kind by name.
        Screens.clickId(activity, R.id.enc_action_search)
        val toolbar = Screens.findAll(Screens.root(activity), { it is Toolbar }).first() as Toolbar
        val searchItem = toolbar.menu.findItem(R.id.enc_action_search)
        (searchItem.actionView as SearchView).setQuery("fla", false)
        val results: View = activity.findViewById(R.id.enc_recycler_view)
        assertTrue(Screens.visibleTexts(results).toString(), Screens.waitUntil {
            // Annie's absence proves the list was filtered to matches, not just extended with
            // them.
            Screens.visibleTexts(results).contains("Flash") && !Screens.visibleTexts(results).contains("Annie")
        })
        // Collapsing the search returns to the tab lists before the next tab is tapped.
        searchItem.collapseActionView()
        Screens.idle()

        // A TFT entry opens its page.
        Screens.clickText(activity, "[tab 5]")
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).contains("Ahri") })
        Screens.clickText(activity, "Ahri")
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).contains("Deals 200 / 300 / 450 magic damage to the target.") })
    }

    /** The names a list page shows, in order. */
    private fun names(activity: MainActivity, page: Int) =
        Screens.visibleTexts(activity.findViewById(page)).filter { it.first().isLetter() }

    @Test
    fun itemFilterSheetAndSortAndChampionGrouping() {
        val activity = open()
        // Grouping by blue-essence price: Olaf (900) comes before Galio (1,350).
        Screens.clickId(activity, R.id.enc_group_price)
        // Alphabetically, Galio would come before Olaf, so this exact order shows the price
        // grouping took effect.
        assertTrue(Screens.waitUntil { names(activity, R.id.root_champion_view) == listOf("Annie", "Olaf", "Galio", "Twisted Fate", "Xin Zhao") })

        Screens.clickText(activity, "[tab 2]")
        assertTrue(Screens.waitUntil { names(activity, R.id.root_item_view).contains("Infinity Edge") })
        // The gold sort puts the cheap items first.
        Screens.clickId(activity, R.id.enc_sort_gold)
        // Only the first two names are compared, so the order further down the list does not
        // matter.
        assertTrue(names(activity, R.id.root_item_view).toString(),
            Screens.waitUntil { names(activity, R.id.root_item_view).take(2) == listOf("Boots", "Long Sword") })

        // The FAB opens the filter sheet; the Boots tag keeps only boots.
        val fab = Screens.findAll(Screens.root(activity), { it is FloatingActionButton && it.isShown }).first()
        Screens.click(fab)
        // Advances the main looper 200 ms so the sheet can finish showing before its texts are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(texts(activity).toString(), texts(activity).contains("Clear filters"))
        // isShown limits the match to the visible Boots checkbox in the sheet.
        Screens.click(Screens.findAll(Screens.root(activity), { it is CheckBox && it.isShown && it.text == "Boots" }).first())
        assertTrue(names(activity, R.id.root_item_view).toString(),
            Screens.waitUntil { names(activity, R.id.root_item_view) == listOf("Boots", "Berserker's Greaves") })
        // Back closes the sheet first.
        Screens.back(activity)
        // Only checks that the sheet's Clear filters text is gone; the page underneath is not
        // asserted.
        assertTrue(Screens.waitUntil { !texts(activity).contains("Clear filters") })
    }

    @Test
    fun theDrawersSpoilerButtonTogglesSpoilers() {
        // The drawer's esports row carries a spoiler button (the encyclopedia's click switchboard, kind 14).
        val activity = Screens.startMain().get() as MainActivity
        // Opens the drawer panel directly through the binding, with no swipe.
        activity.binding.overlappingPanels.openStartPanel()
        Screens.idle()
        val drawer = Screens.findAll(Screens.root(activity), { it is NavigationView }).first() as NavigationView
        // The spoiler button is the action view of the nav_esports menu item; !! fails the test if
        // the item has none.
        val button = drawer.menu.findItem(R.id.nav_esports).actionView!!
        Screens.click(button)
        // The read defaults to false, so true means the click stored the setting.
        assertTrue(AppPreferences.preferences.getBoolean("esports_show_spoilers", false))
    }
}
