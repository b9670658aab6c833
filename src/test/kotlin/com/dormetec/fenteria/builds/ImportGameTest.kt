package com.dormetec.fenteria.builds

import android.view.inputmethod.EditorInfo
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

/** The team composition builder's import of a game: a player's recent games on the picked region; a picked game fills both teams. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ImportGameTest {
    @Before
    fun setUp() {
        Screens.returningUser()
        StandInServer.ensureStarted().failWith(0)
    }

    /** The builder, reached as a user does (a player's game, its menu's "Copy to team composition"), then its menu's Import game. */
    private fun openImport(): MainActivity {
        val activity = Screens.teamBuilder()
        Screens.clickId(activity, R.id.load)
        return activity
    }

    /** Types the player's name in the import's field and submits it as the field's Done. */
    private fun search(activity: MainActivity, name: String) = Screens.type(activity, "search_chip_text", name, EditorInfo.IME_ACTION_DONE)

    @Test
    fun aPlayersGameOnThePickedRegionFillsBothTeams() {
        val activity = openImport()
        // the region (EUW), then the player's name
        Screens.clickId(activity, R.id.action_retry)
        Screens.clickText(activity, "Europe West") // an item of the shown popup
        search(activity, "StandIn")
        // the game's row shows its two teams once its details are in
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil(10000) { "Xin Zhao" in Screens.screenTexts(activity) })
        Screens.click(Screens.findAll(Screens.root(activity), { it.isShown && it.id == R.id.composition_content }).first())
        // each team by lane: top, jungle, mid, bottom carry, support (the red support has no lane, only its role)
        val blue = listOf("Olaf", "Xin Zhao", "Annie", "Twisted Fate", "Galio")
        val red = listOf("Galio", "Olaf", "Twisted Fate", "Annie", "Xin Zhao")
        assertTrue(slots(activity).toString(), Screens.waitUntil { slots(activity) == blue + red })
        assertEquals(R.id.side_quest_composition, Screens.navController(activity).currentDestination!!.id)
    }

    @Test
    fun aNameTheServerAsksToRetryIsSearchedAgainPlainlyAndTheLiveGameLeads() {
        val activity = openImport()
        search(activity, "Retry")
        // the advanced search answers 1000: the name is searched again without it; the player's
        // live game (stand-in on NA) comes first, above the recent game once its details are in
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil(10000) {
            Screens.findAll(Screens.root(activity), { it.isShown && it.id == R.id.composition_content }).size == 2 })
        assertTrue(StandInServer.ensureStarted().requests().contains("/api.example/api3/summoner?name=Retry&region=NA&advanced=0"))
        val times = Screens.findAll(Screens.root(activity), { it.isShown && it.id == R.id.composition_time }).map { (it as TextView).text.toString() }
        assertEquals("In game now", times[0])
    }

    @Test
    fun aPlayerTheServerDoesNotKnowShowsItsErrorAndNoGames() {
        val activity = openImport()
        search(activity, "Nobody")
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil { "The data was not found on the server." in Screens.screenTexts(activity) })
        assertTrue(Screens.findAll(Screens.root(activity), { it.isShown && it.id == R.id.composition_content }).isEmpty())
    }

    /** The slot labels of both teams, in order. */
    private fun slots(activity: MainActivity): List<String> =
        Screens.findAll(Screens.root(activity), { it.isShown && it.id == R.id.label && it is TextView }).map { (it as TextView).text.toString() }
}
