/*
 * Drives the player lookup through the Screens helpers against the shared StandInServer, then
 * checks the texts on screen, the navigation destination or the requests the server recorded.
 * setUp runs before every test, so each starts from Screens.returningUser() and a started server
 * set with failWith(0). Screens.playerLookup() with no argument opens on a profile, since those
 * tests read "Level 187" or click profile rows at once; with null it opens on the search instead.
 * Waits go through Screens.waitUntil, and tests that count requests call clearRequests first so
 * only the requests after that point are counted.
 */
package com.dormetec.fenteria.summoner

import android.app.Activity
import android.content.Context
import android.provider.SearchRecentSuggestions
import androidx.test.core.app.ApplicationProvider
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.summonerlookup.favorites.SummonerFavoritesManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** The player lookup as a user reaches it from the drawer: search, history, errors, favourites, live game. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SummonerProfileTest {
    @Before
    fun setUp() {
        Screens.returningUser()
        StandInServer.ensureStarted().failWith(0)
    }

    /**
     * Types the Riot ID into the field with that hint, then waits until either a profile ("Level
     * …") or an error dialog with its "OK" button is shown. Callers make their own asserts
     * afterwards, so one helper serves both found and failing searches.
     */
    private fun search(activity: Activity, riotId: String) {
        Screens.type(activity, "Riot ID (name#tag)", riotId)
        Screens.waitUntil { Screens.screenTexts(activity).any { it.startsWith("Level ") || it == "OK" } }
    }

    @Test
    fun aRiotIdSearchShowsThePlayersProfile() {
        // This runs after setUp's returningUser(), so the state set with 4 is the one the activity
        // starts from.
        Screens.returningUser(4) // League alone: its drawer holds the lookup
        val activity = Screens.playerLookup()
        // the profile's own toolbar stands in for the activity's
        assertEquals(0f, activity.binding.appBar.alpha)
        val texts = Screens.screenTexts(activity)
        assertTrue(texts.toString(), texts.contains("Level 187"))
        // startsWith is used because the match row holds more text after the result and the KDA.
        assertTrue(texts.toString(), texts.any { it.startsWith("Victory  7 / 3 / 11") })
        // the page tabs' sticky header is one row over the list, not a panel covering it
        assertTrue(Screens.find(activity, "summonerHeader").height < Screens.root(activity).height / 4)
    }

    @Test
    fun anEarlierSearchIsOfferedInTheHistoryAndSearchesAgain() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The query is saved before the lookup opens, so the history already holds "StandIn#NA1"
        // when the search field shows its suggestions.
        SearchRecentSuggestions(context, "com.dormetec.fenteria.provider.SuggestionProvider", 1).saveRecentQuery("StandIn#NA1", null)
        val activity = Screens.playerLookup(null)
        // the lookup's icon buttons show their words
        assertTrue(Screens.screenTexts(activity).containsAll(listOf("Menu", "More options", "Search", "Favourite")))
        // clickText needs the entry on screen, so the test waits for the history list to be filled
        // first.
        Screens.waitUntil { Screens.screenTexts(activity).contains("StandIn#NA1") }
        Screens.clickText(activity, "StandIn#NA1")
        Screens.waitUntil { Screens.screenTexts(activity).contains("Level 187") }
        // The wait above is not asserted, so this check is what fails the test if the second
        // search never shows the profile.
        assertTrue(Screens.screenTexts(activity).toString(), Screens.screenTexts(activity).contains("Level 187"))
    }

    @Test
    fun aPlayerNotFoundAndMaintenanceShowTheirMessages() {
        val activity = Screens.playerLookup(null)
        search(activity, "Nobody#NA1")
        // No wait is needed here because search() has already waited for the dialog's "OK".
        assertTrue(Screens.screenTexts(activity).contains("The data was not found on the server."))
        // OK searches again; the other button closes the message
        Screens.clickText(activity, "Report issue")
        // The assert on waitUntil's result makes the test fail if the message never closes, not
        // only if it never appears.
        assertTrue(Screens.waitUntil { "The data was not found on the server." !in Screens.screenTexts(activity) })
        search(activity, "Busy#NA1")
        Screens.waitUntil { "The server is under maintenance. Try again in 60 seconds." in Screens.screenTexts(activity) }
        assertTrue(Screens.screenTexts(activity).toString(),
            Screens.screenTexts(activity).contains("The server is under maintenance. Try again in 60 seconds."))
    }

    @Test
    fun theStarKeepsThePlayerAsAFavourite() {
        val activity = Screens.playerLookup()
        Screens.clickId(activity, R.id.action_star)
        val favorites = SummonerFavoritesManager.instance
        assertTrue(Screens.waitUntil { runBlocking { favorites.getFavorite("acc-stand-in-1", "NA") }.isNotEmpty() })
        // single() fails on zero or several favourites, so one tap on the star must add exactly
        // one entry.
        assertEquals("StandIn#NA1", runBlocking { favorites.getAllFavorites() }.single().lastKnownSummonerName)
    }

    @Test
    fun liveGameShowsBothTeamsOfTheGameThePlayerIsIn() {
        val activity = Screens.playerLookup()
        Screens.clickText(activity, "Live game")
        Screens.waitUntil { Screens.screenTexts(activity).contains("Red team") }
        val texts = Screens.screenTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("CLASSIC  10:00", "Blue team", "Red team")))
        assertTrue(texts.toString(), texts.any { it.startsWith("Annie") })
        // a player's row opens that player's profile over this one
        Screens.clickText(activity, texts.first { it.endsWith("Flash / Ignite") })
        // The previous back-stack entry being the lookup too shows that a second profile was
        // pushed over the first, not that the first was replaced.
        assertTrue(Screens.waitUntil { Screens.navController(activity).previousBackStackEntry?.destination?.id == R.id.nav_item_summoner_lookup })
        assertEquals(R.id.nav_item_summoner_lookup, Screens.navController(activity).currentDestination!!.id)
    }

    @Test
    fun theRankedRowOpensTheLeagueOnThePlayersDivision() {
        val activity = Screens.playerLookup()
        Screens.clickText(activity, "Gold II 45 LP")
        // "80 LP" is not StandIn's own 45 LP, so its presence shows that the division's list has
        // loaded.
        Screens.waitUntil { Screens.screenTexts(activity).contains("80 LP") }
        val texts = Screens.screenTexts(activity)
        assertEquals(R.id.league_position_tabbed_fragment, Screens.navController(activity).currentDestination!!.id)
        // division II is selected: its two players, best first
        assertTrue(texts.toString(), texts.containsAll(listOf("Gold", "Rival#NA1", "StandIn#NA1", "45 LP")))
        // The index check fixes the order within the division, not just membership.
        assertTrue(texts.indexOf("Rival#NA1") < texts.indexOf("StandIn#NA1"))
    }

    @Test
    fun theRecentGamesCardOpensTheSummaryByQueueAndChampion() {
        val activity = Screens.playerLookup()
        Screens.clickText(activity, "Recent games: 1")
        Screens.waitUntil { "Most played champions" in Screens.screenTexts(activity) }
        val texts = Screens.screenTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Game modes", "Ranked Solo/Duo", "Most played champions", "182 CS")))
    }

    @Test
    fun aChampionRowOfTheRankedStatsOpensItsStats() {
        val activity = Screens.playerLookup()
        // the profile's tab (the activity's bar above it keeps the home's title, Champions)
        Screens.click(Screens.findAll(Screens.root(activity), { it.isShown && (it as? android.widget.TextView)?.text == "Champions" }).last())
        Screens.waitUntil { "Annie  1W 0L" in Screens.screenTexts(activity) }
        assertTrue(Screens.screenTexts(activity).contains("All champions  1W 0L"))
        Screens.clickText(activity, "Annie  1W 0L")
        Screens.waitUntil { "Kills" in Screens.screenTexts(activity) }
        val texts = Screens.screenTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Annie", "Kills", "Minions killed", "182")))
    }

    @Test
    fun refreshingTheRankedStatsLoadsThemAgain() {
        val server = StandInServer.ensureStarted()
        val activity = Screens.playerLookup()
        Screens.clickText(activity, "Champions")
        Screens.waitUntil { "Annie  1W 0L" in Screens.screenTexts(activity) }
        // Requests from the first load are cleared, so the checks below see only what Refresh
        // sends.
        server.clearRequests()
        Screens.clickText(activity, "Refresh")
        // a forced update waits for the server's progress, then loads the stats
        assertTrue(Screens.waitUntil { server.requests().any { it.contains("ranked-stats?") && it.contains("force=0") } })
        assertTrue(Screens.waitUntil { "Annie  1W 0L" in Screens.screenTexts(activity) })
        assertTrue(server.requests().toString(), server.requests().any { it.contains("ranked-stats?") && it.contains("force=1") })
    }

    @Test
    fun aNetworkErrorIsRetriedOnceExplicitlyThenShown() {
        val server = StandInServer.ensureStarted()
        // The requests are cleared before the lookup opens, so the count below includes every
        // request for Retry.
        server.clearRequests()
        val activity = Screens.playerLookup(null)
        search(activity, "Retry#NA1")
        Screens.waitUntil { "OK" in Screens.screenTexts(activity) }
        val asked = server.requests().filter { it.contains("riotId=Retry") }
        // the silent retry asks again as an explicit (forced) lookup; only its failure is shown
        assertEquals(asked.toString(), 2, asked.size)
        assertTrue(asked[1].contains("force=1"))
        assertTrue(Screens.screenTexts(activity).toString(), Screens.screenTexts(activity).contains("Could not connect. Check your connection and try again."))
    }

    @Test
    fun aFailedLookupByAccountIdIsAskedOnce() {
        val server = StandInServer.ensureStarted()
        val activity = Screens.playerLookup(null)
        // The clearing comes after the activity is up, so only the requests caused by opening with
        // account_id are counted.
        server.clearRequests()
        Screens.open(activity, R.id.nav_item_summoner_lookup, Screens.bundleOf("account_id=nobody"))
        Screens.waitUntil { "The data was not found on the server." in Screens.screenTexts(activity) }
        // The condition never holds, so this only lets time pass; any repeated request would be
        // recorded in that time and break the count.
        Screens.waitUntil(2000) { false }
        // the failed query is saved for a restore, but not replayed over and over
        val asked = server.requests().filter { it.contains("accountId=nobody") }
        assertEquals(asked.toString(), 1, asked.size)
    }

    @Test
    fun rankedStatsThatCannotBeReachedStopLoading() {
        val activity = Screens.playerLookup()
        // The server is stopped after the profile has loaded, so only the ranked-stats request
        // fails, and the test needs the empty message rather than a loader that never ends.
        StandInServer.stopShared()
        Screens.clickText(activity, "Champions")
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil { "No ranked champion stats" in Screens.screenTexts(activity) })
    }
}
