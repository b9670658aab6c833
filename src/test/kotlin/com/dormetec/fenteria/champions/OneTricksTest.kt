package com.dormetec.fenteria.champions

import android.app.Activity
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import app.dravonia.ui.DravoNiaAdapter
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * The one-trick players page, reached as a user does: champion list, Annie, the other-builds tab,
 * its one-trick row. Annie's one-trick matches come from the stand-in (api.example/api3/one-tricks/1).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class OneTricksTest {
    @Before
    fun returningUser() {
        Screens.returningUser()
        StandInServer.ensureStarted().failWith(0)
    }

    private fun shows(activity: Activity, text: String) =
        Screens.waitUntil(15000) { Screens.screenTexts(activity).any { it.contains(text) } }

    private fun openOneTricks(): Activity {
        val activity = Screens.startMain().get()
        Screens.open(activity, "nav_champions")
        assertTrue(shows(activity, "Annie"))
        Screens.clickText(activity, "Annie")
        assertTrue(shows(activity, "Other builds"))
        Screens.clickText(activity, "Other builds")
        assertTrue(shows(activity, "One-trick players"))
        Screens.clickText(activity, "One-trick players")
        return activity
    }

    /** Picks "Save to my builds" in the expanded match's menu. */
    private fun saveExpandedBuild(activity: Activity) {
        Screens.clickId(activity, "expanded_content")
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val menu = popup as? ListView ?: Screens.findAll(popup, { it is ListView }).first() as ListView
        val index = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == "Save to my builds" }
        menu.performItemClick(menu.adapter.getView(index, null, menu), index, menu.adapter.getItemId(index))
    }

    @Test
    fun theOneTrickRowListsPlayersAndAMatchBuildIsSavedToMyBuilds() {
        val activity = openOneTricks()
        assertTrue(Screens.screenTexts(activity).toString(), shows(activity, "TibbersMain"))
        assertEquals(R.id.dravoNiaFragment, Screens.navController(activity).currentDestination!!.id)
        // the rank of the Master player and the match's patch
        assertTrue(shows(activity, "M1 245 LP"))
        assertTrue(shows(activity, "Patch 14.3"))

        // a tap under the items expands the first match: its duration and outcome show
        Screens.clickId(activity, "items_divider")
        assertTrue(Screens.screenTexts(activity).toString(), shows(activity, "31 min 5 sec"))
        // the expanded build's menu saves it to My builds
        saveExpandedBuild(activity)
        assertTrue(shows(activity, "Saved!"))
        Screens.clickText(activity, "OK")
        Screens.back(activity)
        assertTrue(shows(activity, "My guides"))
        Screens.clickText(activity, "My guides")
        assertTrue(Screens.screenTexts(activity).toString(), shows(activity, "TibbersMain"))
    }

    @Test
    fun aMatchWithoutTimelineSavesItsBuild() {
        val activity = openOneTricks()
        assertTrue(shows(activity, "TibbersMain"))
        val list = Screens.findAll(Screens.root(activity), { it is RecyclerView && it.adapter is DravoNiaAdapter }).first() as RecyclerView
        // the first match came without its timeline (no item events)
        ((list.adapter as DravoNiaAdapter).items.first() as app.dravonia.ui.OneTrickMatchItem).match.timeline = null
        Screens.clickId(activity, "items_divider")
        saveExpandedBuild(activity)
        assertTrue(shows(activity, "Saved!"))
    }

    @Test
    fun loadMoreShowsTheNextPage() {
        val activity = openOneTricks()
        assertTrue(shows(activity, "TibbersMain"))
        val list = Screens.findAll(Screens.root(activity), { it is RecyclerView && it.adapter is DravoNiaAdapter }).first() as RecyclerView
        // a page of ten matches and the button
        assertEquals(11, list.adapter!!.itemCount)
        list.scrollToPosition(10)
        Screens.idle()
        Screens.clickText(activity, "Load more")
        assertTrue(Screens.waitUntil { list.adapter!!.itemCount == 12 })
        assertFalse(list.adapter!!.let { it.getItemViewType(it.itemCount - 1) == R.layout.layout_generic_button })
        // the build divider under a match's expanded build opens that match's details
        list.scrollToPosition(0); Screens.idle(); Screens.clickId(activity, "items_divider"); Screens.clickId(activity, "build_divider")
        assertTrue(Screens.waitUntil { Screens.navController(activity).currentDestination!!.id == R.id.matchDetailsTabbedFragment && "Red team" in Screens.screenTexts(activity) })
    }
}
