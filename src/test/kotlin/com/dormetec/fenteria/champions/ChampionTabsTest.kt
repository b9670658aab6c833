/*
 * Drives the running app under Robolectric to each tab of Annie's champion page, with data served
 * by StandInServer. One helper starts the main activity, runs an optional setup, opens the
 * champion list, taps Annie and then the named tab. The tests wait on screen texts, on on-screen
 * positions and on the navigation controller's destination. Some tests store data first through
 * LibraryManager's database helper, or set a preference, so the tab reads it when it loads.
 */
package com.dormetec.fenteria.champions

import android.app.Activity
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.widget.TextView
import app.settings.AppPreferences
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.build.DbBcEntry
import com.dormetec.fenteria.custom_db.CustomChampionData
import com.dormetec.fenteria.library.LibraryManager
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
 * The champion page's tabs (guides and the guide reader, matchups, pro builds, other builds), each
 * reached as a user does: champion list, Annie, the tab. Annie's data comes from the stand-in
 * (api.example/api3/champion-builds/.../1 and the guide page on www.mobafire.com).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ChampionTabsTest {
    @Before
    fun returningUser() {
        Screens.returningUser()
        // The server is started if needed, with failWith(0), which the error test changes and then
        // sets back.
        StandInServer.ensureStarted().failWith(0)
    }

    /**
     * setup runs after the main activity has started and before the champion list opens, so
     * anything it saves is in place before Annie's page loads. The test waits up to 15 s for the
     * tab's label before tapping it.
     */
    private fun openTab(tab: String, setup: () -> Unit = {}): Activity {
        val activity = Screens.startMain().get()
        setup()
        Screens.open(activity, "nav_champions")
        assertTrue(Screens.waitUntil(15000) { "Annie" in Screens.screenTexts(activity) })
        Screens.clickText(activity, "Annie")
        assertTrue(Screens.waitUntil(15000) { tab in Screens.screenTexts(activity) })
        Screens.clickText(activity, tab)
        return activity
    }

    /**
     * A substring match, waited on for up to 15 s. On failure, the message lists every screen
     * text.
     */
    private fun assertShows(activity: Activity, text: String) =
        assertTrue("no '$text' in ${Screens.screenTexts(activity)}", Screens.waitUntil(15000) { Screens.screenTexts(activity).any { it.contains(text) } })

    /**
     * The on-screen y of the first shown TextView whose text is exactly this. A smaller value
     * means higher on the screen.
     */
    private fun top(activity: Activity, text: String): Int {
        val v = Screens.findAll(Screens.root(activity), { it.isShown && it is TextView && it.text.toString() == text }).first()
        val xy = IntArray(2)
        v.getLocationOnScreen(xy)
        return xy[1]
    }

    @Test
    fun guidesAreSortedNewestFirstThenByRating() {
        val activity = openTab("Guides")
        assertShows(activity, "Annie Support Stuns")
        // By default, Annie Burst Mid sits above Annie Support Stuns.
        assertTrue(top(activity, "Annie Burst Mid") < top(activity, "Annie Support Stuns"))
        Screens.clickId(activity, 2131362472)
        // Half a second of main-looper time passes, so whatever the click opened is laid out
        // before "By rating" is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Screens.clickText(activity, "By rating")
        // After sorting by rating, the two guides swap places.
        assertTrue(Screens.waitUntil { top(activity, "Annie Support Stuns") < top(activity, "Annie Burst Mid") })
    }

    @Test
    fun aGuideOpensInTheReaderWithItsBuild() {
        val activity = openTab("Guides")
        assertShows(activity, "Annie Support Stuns")
        Screens.clickText(activity, "Annie Support Stuns")
        assertShows(activity, "Starting Items")
        val texts = Screens.screenTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Starting Items", "Core Items")))
    }

    @Test
    fun aGuideWhosePageCannotBeReadShowsAnError() {
        // the guide's page fails to load: the reader shows its error, no build
        val activity = openTab("Guides")
        assertShows(activity, "Annie Burst Mid")
        (com.dormetec.fenteria.scrape.WebsiteAdapterLoader.defaultCache as? app.ui3.DiskCache)?.clear()
        // Once the server fails with 500, opening the guide leads to the reader's Retry and no
        // Starting Items.
        StandInServer.ensureStarted().failWith(500)
        Screens.clickText(activity, "Annie Burst Mid")
        assertShows(activity, "Retry")
        assertFalse("Starting Items" in Screens.screenTexts(activity))
        // The server is set back to failWith(0), as the other tests expect.
        StandInServer.ensureStarted().failWith(0)
    }

    @Test
    fun matchupsAreSearchedAndOneOpensItsTips() {
        val activity = openTab("Matchups")
        assertShows(activity, "Twisted Fate")
        assertTrue("Olaf" in Screens.screenTexts(activity))
        // Typing "twis" leaves only matchups containing it, so Olaf disappears.
        Screens.type(activity, "searchInput", "twis")
        assertTrue(Screens.waitUntil { "Olaf" !in Screens.screenTexts(activity) })
        Screens.clickText(activity, "Twisted Fate")
        assertShows(activity, "Poke him before level six.")
    }

    @Test
    fun customNotesOnlyListsTheUsersOwnNote() {
        // The custom-notes-only preference is set before the app starts.
        AppPreferences.preferences.edit().putBoolean("matchups_custom_notes_only", true).commit()
        val activity = openTab("Matchups") {
            var saved = false
            // A note for Annie (the first argument of the save is 1) about champion 2. With the
            // preference on, Olaf is listed and Twisted Fate is not.
            val note = CustomChampionData.ChampionSpecificNote(2, "Walk away from his axes.", 4.0)
            LibraryManager.instance!!.dbHelper.saveChampionDataAsync(1, CustomChampionData("", mutableListOf(note))) { saved = true }
            // The save is asynchronous, so the test waits for its callback before the champion
            // list opens.
            assertTrue(Screens.waitUntil { saved })
        }
        assertShows(activity, "Olaf")
        assertFalse("Twisted Fate" in Screens.screenTexts(activity))
        Screens.clickText(activity, "Olaf")
        assertShows(activity, "Walk away from his axes.")
    }

    @Test
    fun theCountersRoleSpinnerShowsAnotherRolesMatchups() {
        val activity = openTab("Counters")
        assertShows(activity, "Olaf")
        // Galio (40%, below Annie's 52.34%) is listed under "Weak against", Olaf (60%) under "Strong against"
        val texts = Screens.screenTexts(activity)
        val at = listOf("Weak against", "Galio", "Strong against", "Olaf").map { texts.indexOf(it) }
        // A missing text gives -1. Requiring the first index to be at least 0 and the list to be
        // ascending means all four appear in this order, because a -1 after a non-negative index
        // would break the order.
        assertTrue(texts.toString(), at[0] >= 0 && at == at.sorted())
        val spinner = Screens.findAll(Screens.root(activity), { it.isShown && it is android.widget.Spinner }).first() as android.widget.Spinner
        val support = (0 until spinner.adapter.count).first { spinner.adapter.getItem(it).toString().contains("Support") }
        // The support entry is found by its text and selected on the first shown spinner.
        spinner.setSelection(support)
        Screens.idle()
        assertShows(activity, "Twisted Fate")
        assertFalse("Olaf" in Screens.screenTexts(activity))
        // both headers' spinners show the picked role
        val after = Screens.screenTexts(activity)
        // The text after each header is its spinner's selection, so both read Support.
        assertEquals(after.toString(), listOf("Support", "Support"), listOf("Weak against", "Strong against").map { after[after.indexOf(it) + 1] })
    }

    @Test
    fun aProBuildsTagOpensTheMatchDetails() {
        val activity = openTab("Builds")
        assertShows(activity, "StandInPro")
        // the row's separator expands it; the match's tag chip opens the match
        Screens.clickId(activity, "separator")
        Screens.clickId(activity, "label_text")
        assertEquals(R.id.matchDetailsTabbedFragment, Screens.navController(activity).currentDestination!!.id)
        // the match loads before the test ends (a load still running would bind into the next test's app)
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil(15000) { "VICTORY" in Screens.screenTexts(activity) && Screens.waitForLoading(activity, 0) })
    }

    @Test
    fun aSavedBuildShowsInMyGuidesAndOpens() {
        val activity = openTab("My guides") {
            var saved = false
            // A saved build for champion 1 named Annie combo. The callback's first flag ends the
            // wait.
            LibraryManager.instance!!.dbHelper.saveMyBuilds(listOf(DbBcEntry(0, 0, 0, BuildConcentrate(championId = 1, name = "Annie combo")))) { ok, _, _ -> saved = ok }
            assertTrue(Screens.waitUntil { saved })
        }
        assertShows(activity, "Annie combo")
        Screens.clickText(activity, "Annie combo")
        // Tapping the saved build opens its details destination.
        assertEquals(R.id.myBuildDetailsFragment, Screens.navController(activity).currentDestination!!.id)
    }

    @Test
    fun otherBuildsListTheOpGgAndAramBuilds() {
        val activity = openTab("Other builds")
        // the OP.GG build (its role and win rate) and the ARAM build (its role)
        assertShows(activity, "OP.GG: ADC")
        // Top is the ARAM build's role.
        assertShows(activity, "Top")
    }

    @Test
    fun annieSPageComesBackWhenItsActivityIsRecreated() {
        // The controller is kept so that the same activity can be recreated. Annie is tapped
        // straight from the start screen.
        val controller = Screens.startMain()
        assertTrue(Screens.waitUntil(15000) { "Annie" in Screens.screenTexts(controller.get()) })
        Screens.clickText(controller.get(), "Annie")
        assertShows(controller.get(), "Most frequent build")
        // a theme change (or a rotation) rebuilds the activity: her page comes back, titled with her name
        controller.recreate()
        Screens.idle()
        val activity = controller.get()
        assertShows(activity, "Most frequent build")
        val texts = Screens.screenTexts(activity)
        // Annie's name still shows, and the error text is absent.
        assertTrue(texts.toString(), "Annie" in texts && "Something went wrong." !in texts)
    }
}
