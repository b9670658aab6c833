/*
 * Covers the esports screens reached from the drawer. On the schedule it checks paging, errors,
 * the league filter, spoilers and streams. It also checks the teams list with search and inactive
 * teams, a team page's roster and older matches, the standings pager and its tab across
 * recreation, the players list search and the future schedule. schedule() is the shared start and
 * waits for the live section and the Load more row. setUp clears preferences, resets the shared
 * server's failure mode and per-path delays, and empties its request log, so the tests that
 * inspect requests see only their own.
 */
package com.dormetec.fenteria.esports

import app.settings.AppPreferences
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
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/** The esports screens, reached from the drawer's Esports item on the stand-in server's data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class EsportsScreensTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        Screens.freshPrefs()
        server = StandInServer.ensureStarted()
        server.failWith(0)
        // This removes any per-path delay left behind, such as the one
        // aMatchShowsItsLeagueWhenTheLeaguesComeAfterTheRows puts on leagues.json.
        server.slowDown(null, 0)
        server.clearRequests()
        AppPreferences.preferences.edit().putInt("pref_version", 809).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).commit()
    }

    private fun texts(activity: MainActivity) = Screens.screenTexts(activity)

    /** Start, open the drawer and its Esports item: the schedule. */
    private fun schedule(): MainActivity {
        val activity = Screens.startMain().get() as MainActivity
        Screens.drawerItem(activity, "Esports")
        // Waiting for all three texts means the schedule rows, the live section and the paging row
        // have all been drawn.
        assertTrue(Screens.waitUntil { texts(activity).containsAll(listOf("Team Beta", "Live now", "Load more")) })
        return activity
    }

    @Test
    fun theScheduleShowsPastMatchesAndLoadsMore() {
        val activity = schedule()
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Team Alpha", "vs", "Team Beta")))
        Screens.clickText(activity, "Load more")
        // The next page is requested with page=1, so the first page shown counts as page 0.
        assertTrue(Screens.waitUntil { server.requests().any { it.contains("/esports/schedule") && it.contains("page=1") } })
        // the page arrived: the row's spinner is its button again
        assertTrue(Screens.waitUntil { "Load more" in texts(activity) })
    }

    @Test
    fun aScheduleThatFailsToLoadShowsTheErrorAndRetries() {
        // A freshly dated stored key lets the app skip the key download, so the 500 below hits the
        // schedule request itself.
        AppPreferences.preferences.edit().putString("esports_api_key", "standin-esports-key")
            .putLong("esports_api_key_last_fetched", System.currentTimeMillis()).commit()
        server.failWith(500)
        val activity = Screens.startMain().get() as MainActivity
        Screens.drawerItem(activity, "Esports")
        assertTrue(Screens.waitUntil { texts(activity).containsAll(listOf("The server answered with an error.", "Retry")) })
        // the error view's Retry loads the schedule again
        server.failWith(0)
        Screens.clickText(activity, "Retry")
        // Retry must also disappear, which shows that the error view was replaced by the rows and
        // not merely shown alongside them.
        assertTrue(Screens.waitUntil { texts(activity).contains("Team Beta") && !texts(activity).contains("Retry") })
    }

    @Test
    fun aMatchShowsItsLeagueWhenTheLeaguesComeAfterTheRows() {
        // Delaying leagues.json by 1500 ms makes the rows arrive before the leagues, and the
        // league name must still appear on a row once the leagues come in.
        server.slowDown("esports3/leagues.json", 1500)
        val activity = schedule()
        assertTrue(texts(activity).toString(), texts(activity).contains("LCK"))
    }

    @Test
    fun theSpoilerButtonRevealsTheUpcomingMatches() {
        val activity = schedule()
        // freshPrefs leaves spoilers off, so upcoming matches are replaced by this notice.
        assertTrue(texts(activity).contains("Upcoming matches are hidden while spoilers are off"))
        Screens.clickText(activity, "Spoilers")
        // Tapping the button writes the preference at once, and the list then reloads with the
        // upcoming matches and scores.
        assertTrue(AppPreferences.preferences.getBoolean("esports_show_spoilers", false))
        assertTrue(Screens.waitUntil { texts(activity).containsAll(listOf("Team Gamma", "Team Delta", "2 - 1")) })
    }

    @Test
    fun theLeagueFilterIsSavedWhenTheDialogCloses() {
        val activity = schedule()
        Screens.clickId(activity, R.id.openFilter)
        assertTrue(Screens.waitUntil { texts(activity).containsAll(listOf("LCK", "LEC")) })
        // The first tap turns filtering on, and the next tap selects the second league.
        Screens.clickText(activity, "Filter leagues")
        Screens.clickText(activity, "LEC")
        // back closes the dialog first; the schedule stays
        Screens.back(activity)
        // Streams belongs to the schedule, so seeing it while the dialog text is gone shows that
        // only the dialog closed.
        assertTrue(texts(activity).toString(), "Streams" in texts(activity) && "Filter leagues" !in texts(activity))
        assertTrue(AppPreferences.preferences.getBoolean("esports2_filter", false))
        // The selection is stored as lowercase league slugs.
        assertEquals(setOf("lec"), AppPreferences.preferences.getStringSet("esports2_selected_leagues", null))
    }

    @Test
    fun theStreamsButtonListsTheLiveStreams() {
        val activity = schedule()
        Screens.clickText(activity, "Streams")
        // The league, platform and language of the stream come from the live event's details.
        assertTrue(Screens.waitUntil { texts(activity).containsAll(listOf("LCK", "twitch", "English")) })
    }

    @Test
    fun theTeamsListOpensATeamPageWithRosterUpcomingAndHistory() {
        val activity = schedule()
        Screens.clickId(activity, R.id.openTeams)
        assertTrue(Screens.waitUntil { texts(activity).containsAll(listOf("Team Alpha", "Team Beta")) })
        Screens.clickText(activity, "Team Alpha")
        assertTrue(Screens.waitUntil { texts(activity).contains("Faker") })
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Roster", "Upcoming matches", "GAM", "Match history", "BET", "2 - 1")))
    }

    @Test
    fun theTeamsListFindsATeamByItsCode() {
        val activity = schedule()
        Screens.clickId(activity, R.id.openTeams)
        assertTrue(Screens.waitUntil { texts(activity).containsAll(listOf("Team Alpha", "Team Beta")) })
        Screens.clickId(activity, R.id.action_search)
        // search_src_text is the id of the SearchView's text field, and the lowercase query must
        // still find the team whose code is BET.
        Screens.type(activity, "search_src_text", "bet")
        assertTrue(Screens.waitUntil { !texts(activity).contains("Team Alpha") })
        assertTrue(texts(activity).contains("Team Beta"))
    }

    @Test
    fun theTeamPagesLoadMoreAddsOlderMatches() {
        val activity = schedule()
        Screens.clickId(activity, R.id.openTeams)
        assertTrue(Screens.waitUntil { texts(activity).contains("Team Alpha") })
        Screens.clickText(activity, "Team Alpha")
        assertTrue(Screens.waitUntil { texts(activity).contains("Faker") })
        // The first visible RecyclerView is the team page's list, and scrolling to its last item
        // binds the Load more row.
        val list = Screens.findAll(Screens.root(activity), { it is androidx.recyclerview.widget.RecyclerView && it.isShown }).first() as androidx.recyclerview.widget.RecyclerView
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Screens.idle()
        Screens.clickText(activity, "Load more")
        // The older page brings in a match against DEL, and after that the Load more row must be
        // gone.
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).contains("DEL") && !texts(activity).contains("Load more") })
        // The older page is asked for with a before timestamp in milliseconds.
        assertTrue(server.requests().any { it.contains("team-schedule") && it.contains("before=1765700000000") })
    }

    @Test
    fun theLeagueFilterHidesMatchesOfOtherLeagues() {
        // This is set before the app starts: filtering is on with only lec selected, and the
        // schedule has no match in that league, so the empty notice shows.
        AppPreferences.preferences.edit().putBoolean("esports2_filter", true)
            .putStringSet("esports2_selected_leagues", setOf("lec")).commit()
        val activity = Screens.startMain().get() as MainActivity
        Screens.drawerItem(activity, "Esports")
        assertTrue(Screens.waitUntil { texts(activity).contains("No matches for the selected leagues") })
        assertTrue(texts(activity).toString(), !texts(activity).contains("Team Alpha"))
    }

    @Test
    fun theStandingsShowATabPerLeagueAndOpenATeam() {
        val activity = schedule()
        Screens.clickId(activity, R.id.openStandings)
        // The first tab shows each team's record, such as 3W 1L.
        assertTrue(Screens.waitUntil { texts(activity).containsAll(listOf("LCK", "LEC", "Team Alpha", "3W 1L", "1W 3L")) })
        Screens.clickText(activity, "Team Alpha")
        assertTrue(Screens.waitUntil { texts(activity).contains("Faker") })
    }

    @Test
    fun theStandingsKeepTheChosenLeagueWhenRecreated() {
        val controller = Screens.startMain()
        val activity = controller.get() as MainActivity
        Screens.drawerItem(activity, "Esports")
        assertTrue(Screens.waitUntil { texts(activity).contains("Team Beta") })
        Screens.clickId(activity, R.id.openStandings)
        assertTrue(Screens.waitUntil { texts(activity).containsAll(listOf("LCK", "LEC")) })
        Screens.clickText(activity, "LEC")
        // The pager is looked up again for each activity, because recreate builds a new view tree.
        val pager = { a: android.app.Activity -> Screens.findAll(Screens.root(a), { it is androidx.viewpager2.widget.ViewPager2 && it.isShown }).first() as androidx.viewpager2.widget.ViewPager2 }
        // Position 1 is the second tab, the one tapped above.
        assertTrue(Screens.waitUntil { pager(activity).currentItem == 1 })
        // a rotation rebuilds the activity: the second league stays chosen
        controller.recreate()
        Screens.idle()
        // After the rebuild, the controller returns a new activity object, which the checks below
        // must use.
        val recreated = controller.get()
        assertTrue(Screens.waitUntil { texts(recreated as MainActivity).contains("LEC") })
        assertTrue(Screens.screenTexts(recreated).toString(), Screens.waitUntil { pager(recreated).currentItem == 1 })
    }

    @Test
    fun thePlayersListFindsAPlayerByName() {
        val activity = schedule()
        Screens.clickId(activity, R.id.openList)
        // Each row shows the player's handle and real name, which is why both are waited for.
        assertTrue(Screens.waitUntil { texts(activity).containsAll(listOf("Faker", "Lee Sanghyeok", "Zeus")) })
        Screens.clickId(activity, R.id.search)
        Screens.type(activity, "search_src_text", "fak")
        assertTrue(Screens.waitUntil { !texts(activity).contains("Zeus") })
        assertTrue(texts(activity).contains("Faker"))
    }

    @Test
    fun theTeamsListShowsInactiveTeamsOnlyWhenAsked() {
        val activity = schedule()
        Screens.clickId(activity, R.id.openTeams)
        assertTrue(Screens.waitUntil { texts(activity).contains("Team Alpha") })
        assertTrue(!texts(activity).contains("Team Omega"))
        // Inactive teams stay hidden until this menu toggle is used, and the choice is saved under
        // KEY_ESPORTS_SHOW_INACTIVE_TEAMS.
        Screens.clickId(activity, R.id.action_esports_show_inactive_teams)
        assertTrue(Screens.waitUntil { texts(activity).contains("Team Omega") })
        assertTrue(AppPreferences.preferences.getBoolean("KEY_ESPORTS_SHOW_INACTIVE_TEAMS", false))
    }

    @Test
    fun theScheduleButtonOpensTheFutureSchedule() {
        // Spoilers are on here, so that the future schedule lists the teams of its upcoming
        // matches.
        AppPreferences.preferences.edit().putBoolean("esports_show_spoilers", true).commit()
        val activity = schedule()
        Screens.clickId(activity, R.id.schedule_button)
        assertEquals(R.id.esports_future_schedule, Screens.navController(activity).currentDestination!!.id)
        assertTrue(Screens.waitUntil { texts(activity).containsAll(listOf("Team Gamma", "Team Delta")) })
        // the stand-in's upcoming match starts 16 h 30 min after it is asked for
        assertTrue(texts(activity).toString(), texts(activity).contains("In 16 hours"))
        // The future schedule has no Load more row.
        assertTrue(texts(activity).toString(), !texts(activity).contains("Load more"))
    }
}
