package com.dormetec.fenteria.encyclopedia

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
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

/** The encyclopedia, from the drawer: its tabs list the shipped data, the search finds across them, a tap opens a page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class EncyclopediaTest {
    @Before
    fun setUp() {
        Screens.freshPrefs()
        AppPreferences.preferences.edit().putInt("pref_version", 809).putInt("animation_quality", 0)
            .putBoolean("key_has_seen_menu_hint", true).commit()
    }

    private fun texts(activity: MainActivity) = Screens.screenTexts(activity)

    private fun open(): MainActivity {
        val activity = Screens.startMain().get() as MainActivity
        activity.binding.overlappingPanels.openStartPanel()
        Screens.idle()
        Screens.clickText(activity, "Encyclopedia")
        assertTrue(Screens.waitUntil { texts(activity).containsAll(listOf("Annie", "Twisted Fate")) })
        return activity
    }

    private fun tab(activity: MainActivity, index: Int) {
        val tabs = Screens.findAll(Screens.root(activity), { it is TabLayout && it.isShown }).first() as TabLayout
        Screens.click(tabs.getTabAt(index)!!.view)
    }

    @Test
    fun tabsSearchAndPages() {
        val activity = open()

        // The item tab lists the items.
        tab(activity, 1)
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).containsAll(listOf("Infinity Edge", "Long Sword")) })

        // The search finds entries of every kind by name.
        Screens.clickId(activity, R.id.enc_action_search)
        val toolbar = Screens.findAll(Screens.root(activity), { it is Toolbar }).first() as Toolbar
        val searchItem = toolbar.menu.findItem(R.id.enc_action_search)
        (searchItem.actionView as SearchView).setQuery("fla", false)
        val results: View = activity.findViewById(R.id.enc_recycler_view)
        assertTrue(Screens.visibleTexts(results).toString(), Screens.waitUntil {
            Screens.visibleTexts(results).contains("Flash") && !Screens.visibleTexts(results).contains("Annie")
        })
        searchItem.collapseActionView()
        Screens.idle()

        // A TFT entry opens its page.
        tab(activity, 4)
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).contains("Ahri") })
        Screens.clickText(activity, "Ahri")
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).contains("Deals 200 / 300 / 450 magic damage to the target.") })
    }
}
