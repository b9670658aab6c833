/*
 * Tests the esports player page and its parts: the latest-tournament stats and the requests behind
 * them, the match-history list, how a best game opens a match, the error state, the mergeStats
 * helper and the info sheet. Most tests start from Screens.esportsPlayer, which leaves the
 * activity on a player's page. Two tests build BestGameClickHandler and EsportsPlayerInfoAdapter
 * directly, to reach cases that the data on screen does not produce. The requests each screen
 * makes are checked through the server's request log, which setUp clears.
 */
package com.dormetec.fenteria.esports

import app.settings.AppPreferences
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.mainactivity.MainActivity
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/** The esports player pages, reached from the players list on the stand-in server's data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class EsportsPlayerPagesTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        Screens.freshPrefs()
        server = StandInServer.ensureStarted()
        server.failWith(0)
        server.clearRequests()
        AppPreferences.preferences.edit().putInt("pref_version", 809).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).commit()
    }

    /** The other test classes share the server: it answers from its data again. */
    @After
    fun tearDown() = server.failWith(0)

    private fun texts(activity: MainActivity) = Screens.screenTexts(activity)

    @Test
    fun aPlayerFromTheListShowsTheStatsOfHisLatestTournament() {
        // The page shows 4 games and a 75% win rate for the latest tournament, for example 3 wins
        // out of 4.
        val activity = Screens.esportsPlayer()
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Faker", "Games", "4", "Win rate", "75%", "Best games")))
        // The stats request names the player in lowercase through its name parameter.
        assertTrue(server.requests().any { it.contains("/esports/player-stats") && it.contains("name=faker") })
    }

    @Test
    fun theMatchHistoryListsThePlayersGamesInTheTournament() {
        val activity = Screens.esportsPlayer()
        val list = Screens.find(activity, R.id.recycler) as androidx.recyclerview.widget.RecyclerView
        // The Match history row sits at the end of the list, and scrolling there makes the
        // RecyclerView bind it so that clickText can find it.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Screens.idle()
        Screens.clickText(activity, "Match history")
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).containsAll(listOf("ALP", "BET", "Faker", "(Win)")) })
        // The history is requested by the player's id, which is sent as the a parameter.
        assertTrue(server.requests().any { it.contains("/esports/match-history") && it.contains("a=p1") })
    }

    @Test
    fun aBestGameWithOnlyAChampionIdOpensTheMatchOnThatChampion() {
        val activity = Screens.esportsPlayer()
        val host = activity.supportFragmentManager.fragments.filterIsInstance<androidx.navigation.fragment.NavHostFragment>().first()
        val fragment = host.childFragmentManager.fragments.filterIsInstance<com.dormetec.fenteria.esports.player.EsportsPlayerFragment>().first()
        // This history reference has a null last field, so the best game below offers the handler
        // only its champion value, 7.
        val ref = com.dormetec.fenteria.esports.objs.MatchRef.MatchHistoryInfo("mh", "KR", "1", null)
        val game = com.dormetec.fenteria.esports.objs.GameSelector("m1", 0, "ALP", "BET", ref)
        com.dormetec.fenteria.esports.player.BestGameClickHandler(fragment)
            .invoke(com.dormetec.fenteria.esports.objs.BestGame.BestKdaGame(10, 1, 8, game, 7, null))
        // Navigation is posted to the main looper, so the looper is drained before the back stack
        // is read.
        Screens.idle()
        val args = Screens.navController(activity).currentBackStackEntry!!.arguments!!
        // The handler must pass ChampionSelector(7) under player_selector, so the match screen
        // focuses on the player who played that champion.
        org.junit.Assert.assertEquals(com.dormetec.fenteria.summonerlookup.match.PlayerSelector.ChampionSelector(7),
            args.getParcelable<android.os.Parcelable>("player_selector"))
    }

    @Test
    fun aFailedStatsRequestShowsTheErrorWithRetry() {
        // With open = false the test stops on the players list, so the failure set next hits only
        // the stats request made by the tap.
        val activity = Screens.esportsPlayer(open = false)
        server.failWith(500)
        Screens.clickText(activity, "Faker")
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).contains("Retry") })
    }

    @Test
    fun mergedStatsAddTheCountsAndKeepTheFirstBestGame() {
        val kda = com.dormetec.fenteria.esports.objs.BestGame.BestKdaGame(1, 1, 1, null, 1, 1)
        val merged = com.dormetec.fenteria.esports.objs.mergeStats(
            com.dormetec.fenteria.esports.objs.StatsByChampion(count = 2, kills = null, bestKdaGame = kda),
            com.dormetec.fenteria.esports.objs.StatsByChampion(count = 3, kills = 4, bestKdaGame = kda.copy(kills = 9))
        )
        // The counts add, so 2 + 3 gives 5.
        org.junit.Assert.assertEquals(5L, merged.count)
        // A null kills value on one side does not turn the sum into null, so null and 4 give 4.
        org.junit.Assert.assertEquals(4L, merged.kills)
        // The first argument's best game is kept, even though the second one has 9 kills.
        org.junit.Assert.assertEquals(kda, merged.bestKdaGame)
    }

    @Test
    fun theInfoButtonShowsThePlayersInfoSheet() {
        val activity = Screens.esportsPlayer()
        Screens.clickId(activity, R.id.info_button)
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).containsAll(listOf("Birthday", "Hide on bush")) })
    }

    @Test
    fun theInfoSheetOfAPlayerWithoutLinksHasATypeForEveryRow() {
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        val adapter = com.dormetec.fenteria.esports.player.EsportsPlayerInfoBottomSheetDialogFragment.EsportsPlayerInfoAdapter(
            context, android.view.View.OnClickListener {}, android.view.View.OnLongClickListener { true })
        // The player has no social links, so the sheet is built without a social row.
        adapter.buildItems(com.dormetec.fenteria.esports.player.EsportsPlayerInfoBottomSheetDialogFragment.PlayerInfoViewModel(
            com.dormetec.fenteria.esports.objs.EsportsPlayer("p2", "Nolinks", "No", "Links", null, "Mid"),
            EsportsPlayerInfo("p2", country = "South Korea")))
        // no social row: the footer, last, is still a known row type
        assertTrue(adapter.itemCount > 1)
        // The values returned are ignored, so the loop passes only if no position, the footer
        // included, throws.
        for (i in 0 until adapter.itemCount) adapter.getItemViewType(i)
    }
}
