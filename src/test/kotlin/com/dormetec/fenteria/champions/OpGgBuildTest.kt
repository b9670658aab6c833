/*
 * Opens Annie's other-builds tab in the running app under Robolectric, with data served by
 * StandInServer, and follows its OP.GG and ARAM rows. A shared helper waits for the OP.GG row
 * before returning, so each test starts with the tab loaded. The tests check the navigation
 * destination, screen texts, the main activity's toolbar, the views' integer tags, and the intent
 * started from the OP.GG row's menu.
 */
package com.dormetec.fenteria.champions

import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.content.Intent
import android.widget.ListView
import com.dormetec.fenteria.scrape.build.OtherBuild
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** The other-builds tab's OP.GG and ARAM rows open their build pages (Annie's builds from the stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class OpGgBuildTest {
    @Before
    fun returningUser() {
        // Starts each test in the returning-user state, with the server started and failWith(0).
        Screens.returningUser()
        StandInServer.ensureStarted().failWith(0)
    }

    /**
     * Waits up to 15 s at each step: Annie in the list, the tab's label, then the OP.GG: ADC row.
     */
    private fun otherBuilds(): android.app.Activity {
        val activity = Screens.startMain().get()
        Screens.open(activity, "nav_champions")
        assertTrue(Screens.waitUntil(15000) { "Annie" in Screens.screenTexts(activity) })
        Screens.clickText(activity, "Annie")
        assertTrue(Screens.waitUntil(15000) { "Other builds" in Screens.screenTexts(activity) })
        Screens.clickText(activity, "Other builds")
        assertTrue(Screens.waitUntil(15000) { "OP.GG: ADC" in Screens.screenTexts(activity) })
        return activity
    }

    @Test
    fun theOpGgRowOpensTheBuildPage() {
        val activity = otherBuilds()
        Screens.clickText(activity, "OP.GG: ADC")
        // The tap navigates asynchronously, so the test waits for the destination.
        assertTrue(Screens.waitUntil { Screens.navController(activity).currentDestination!!.id == R.id.opGgBuildFragment })
        val texts = Screens.screenTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Summoner spells", "Skill order", "Runes", "Starting items")))
        // The whole stats line must match exactly, separators included.
        assertTrue(texts.toString(), "Pick rate 61.5% · Win rate 52.8% · 5300 games" in texts)
        // The toolbar's subtitle carries the row's label.
        assertEquals("OP.GG: ADC", (activity as com.dormetec.fenteria.mainactivity.MainActivity).getToolbar().subtitle.toString())
    }

    @Test
    fun theAramRowOpensTheAramBuildAndItsMenuSavesIt() {
        val activity = otherBuilds()
        // Top is the ARAM row's role label.
        Screens.clickText(activity, "Top")
        assertTrue(Screens.waitUntil { Screens.navController(activity).currentDestination!!.id == R.id.aram_build_fragment })
        assertTrue(Screens.waitUntil { "Annie" in Screens.screenTexts(activity) && "Core items" in Screens.screenTexts(activity) })
        // Every shown view tagged with an Int counts as an item id. The build must contain all six
        // ids, and extra ones are allowed.
        val items = Screens.findAll(Screens.root(activity), { it.tag is Int && it.isShown }).map { it.tag as Int }
        assertTrue(items.toString(), items.containsAll(listOf(4, 14, 1036, 3031, 1038, 3006)))
        // the toolbar menu's save stores the build in My builds
        val toolbar = (activity as com.dormetec.fenteria.mainactivity.MainActivity).getToolbar()
        // performIdentifierAction returns true only when the menu handled the save item.
        assertTrue(toolbar.menu.performIdentifierAction(R.id.nav_save_build_for_champ, 0))
        assertTrue(Screens.waitUntil { "Saved!" in Screens.screenTexts(activity) })
    }

    @Test
    fun theOpGgRowsMenuOpensTheBuildsWebPage() {
        val activity = otherBuilds()
        // The OP.GG row is found by its OtherBuild.OpGgBuild tag, and clicking it opens a popup.
        Screens.click(Screens.findAll(Screens.root(activity), { it.tag is OtherBuild.OpGgBuild && it.isShown }).first())
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val menu = popup as? ListView ?: Screens.findAll(popup, { it is ListView }).first() as ListView
        // The popup holds exactly one entry.
        assertEquals(listOf("Open in browser"), (0 until menu.adapter.count).map { menu.adapter.getItem(it).toString() })
        menu.performItemClick(menu.adapter.getView(0, null, menu), 0, menu.adapter.getItemId(0))
        Screens.idle()
        // The started intent is taken from the application's shadow. It must be a view intent for
        // the OP.GG web page of Annie's ADC build.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.op.gg/champions/annie/build/adc", intent.dataString)
    }
}
