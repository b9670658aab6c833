package com.dormetec.fenteria.builds

import android.widget.TextView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.mainactivity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** The team composition builder: reached from a game's details, its slots filled by picking champions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TeamCompositionTest {
    @Before
    fun setUp() {
        Screens.returningUser()
        StandInServer.ensureStarted().failWith(0)
    }

    @Test
    fun aGameCopiedToTheBuilderFillsItsSlotsAndASlotTakesAPickedChampion() {
        val activity = Screens.teamBuilder()
        assertEquals(R.id.side_quest_composition, Screens.navController(activity).currentDestination!!.id)
        // the game's champion the library knows stands in its team's first slot; the other nine wait
        assertEquals(listOf("Annie") + List(9) { "Tap to set" }, slots(activity))
        // a slot's tap opens the role's champion list; a pick fills that slot and closes the list
        Screens.clickText(activity, "Tap to set")
        assertTrue(Screens.waitUntil { "Xin Zhao" in Screens.screenTexts(activity) })
        // back closes the list first, staying on the builder
        Screens.back(activity)
        assertTrue(Screens.waitUntil { "Xin Zhao" !in Screens.screenTexts(activity) })
        assertEquals(R.id.side_quest_composition, Screens.navController(activity).currentDestination!!.id)
        Screens.clickText(activity, "Tap to set")
        assertTrue(Screens.waitUntil { "Xin Zhao" in Screens.screenTexts(activity) })
        pick(activity, "Xin Zhao")
        assertTrue(Screens.waitUntil { "Xin Zhao" in slots(activity) })
        assertEquals(listOf("Annie", "Xin Zhao") + List(8) { "Tap to set" }, slots(activity))
    }

    @Test
    fun analyzingATeamWhoseChampionHasNoDataForItsRoleNamesItAndStays() {
        val activity = Screens.teamBuilder()
        // fill every slot with Annie (the stand-in has her data for two roles only)
        repeat(9) {
            Screens.clickText(activity, "Tap to set")
            assertTrue(Screens.waitUntil { "Galio" in Screens.screenTexts(activity) })
            pick(activity, "Annie")
            Screens.idle()
        }
        assertEquals(List(10) { "Annie" }, slots(activity))
        Screens.clickText(activity, "Analyze")
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).any { it.startsWith("These champions have no data") } })
        val message = Screens.screenTexts(activity).first { it.startsWith("These champions have no data") }
        assertTrue(message, message.contains("Annie - Top"))
        assertEquals(R.id.side_quest_composition, Screens.navController(activity).currentDestination!!.id)
    }

    @Test
    fun aFullCompositionIsAnalyzedOnTheAnalysisPages() {
        val activity = Screens.teamBuilder()
        // each slot gets a champion the stand-in has data for in that role (top, jungle, mid, bot, support)
        val picks = listOf("Olaf", "Olaf", "Annie", "Twisted Fate", "Annie")
        for ((i, name) in (picks + picks).withIndex()) {
            Screens.click(Screens.findAll(Screens.root(activity), { it.isShown && it.id == R.id.label })[i])
            assertTrue(Screens.waitUntil { "Galio" in Screens.screenTexts(activity) })
            pick(activity, name)
        }
        assertEquals(picks + picks, slots(activity))
        Screens.clickText(activity, "Analyze")
        assertTrue(Screens.waitUntil(10000) { Screens.navController(activity).currentDestination!!.id == R.id.compositionResultFragment })
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil(10000) { Screens.screenTexts(activity).containsAll(listOf("Team 1", "Team 2", "Twisted Fate")) })
    }

    @Test
    fun randomTeamsTakeEachRolesChampionsButNoneTwiceInATeam() {
        val activity = Screens.teamBuilder()
        // the toolbar's actions show their words, not a bare shape
        assertTrue(Screens.screenTexts(activity).toString(), Screens.screenTexts(activity).containsAll(listOf("Random", "Import")))
        Screens.clickId(activity, R.id.dice_roll)
        // the stand-in has one champion for each role: Olaf for top and jungle, Annie for mid and
        // support, Twisted Fate for bot; a team takes Olaf and Annie once, their second role stays open
        val team = listOf("Olaf", "Tap to set", "Annie", "Twisted Fate", "Tap to set")
        assertTrue(slots(activity).toString(), Screens.waitUntil { slots(activity) == team + team })
    }

    /** Taps a champion of the open role list. */
    private fun pick(activity: MainActivity, name: String) {
        Screens.click(Screens.findAll(Screens.root(activity), { it.isShown && it.id == R.id.text && (it as? TextView)?.text == name }).first())
    }

    /** The slot labels of both teams, in order (first team's top to support, then the second's). */
    private fun slots(activity: MainActivity): List<String> =
        Screens.findAll(Screens.root(activity), { it.isShown && it.id == R.id.label && it is TextView }).map { (it as TextView).text.toString() }

    @Test
    fun aFailedLoadOfTheChampionsDataShowsTheErrorAndLeavesTheBuilder() {
        val activity = Screens.startMainReady() as MainActivity
        StandInServer.ensureStarted().failWith(500)
        Screens.open(activity, "nav_composition")
        assertTrue(Screens.waitUntil(15000) { activity.supportFragmentManager.findFragmentByTag("ERR") != null })
        Screens.idle()
        val message = activity.supportFragmentManager.findFragmentByTag("ERR")!!.requireArguments().getCharSequence("message").toString()
        assertTrue(message, message in Screens.screenTexts(activity))
        assertTrue(Screens.navController(activity).currentDestination!!.id != R.id.nav_composition)
    }
}
