/*
 * Drives the esports match page in a full MainActivity under Robolectric: the drawer opens the
 * schedule, the past match of Team Alpha is tapped, and each test then checks one part of the
 * page, such as the game tabs, per-game stats, links to champion, player, team and match-detail
 * screens, VOD links, the spoiler toggle and the error rows. openMatch is the shared entry path.
 * matchPage goes one step further and also waits for the first game's lane rows. setUp clears
 * preferences and resets the shared StandInServer, then turns spoilers on because game stats show
 * only when spoilers are on. tearDown undoes any failure mode, so a failing test cannot leak
 * errors into other classes.
 */
package com.dormetec.fenteria.esports

import androidx.appcompat.widget.Toolbar
import app.settings.AppPreferences
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.view.ChampionImageView
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/** The esports match page: a past match of the schedule, a tab per game, the game's stats. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class EsportsMatchPageTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // Preferences are cleared first, so the values committed below are the only state each
        // test starts from.
        Screens.freshPrefs()
        server = StandInServer.ensureStarted()
        server.failWith(0)
        server.clearRequests()
        // the game's stats show only with spoilers on
        AppPreferences.preferences.edit().putInt("pref_version", 809).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).putBoolean("esports_show_spoilers", true).commit()
    }

    @After
    fun tearDown() = server.failWith(0)

    private fun texts(activity: MainActivity) = Screens.screenTexts(activity)

    /** Start, Esports in the drawer, tap the past match. */
    private fun openMatch(beforeTap: () -> Unit = {}): MainActivity {
        // startMain returns a controller, and get() gives the activity it launched.
        val activity = Screens.startMain().get() as MainActivity
        Screens.drawerItem(activity, "Esports")
        // Team Alpha appears once the schedule has loaded, and beforeTap runs only after that. A
        // failure set in beforeTap therefore affects only the requests made after the tap, such as
        // the game's history, and not the schedule.
        assertTrue(Screens.waitUntil { texts(activity).contains("Team Alpha") })
        beforeTap()
        Screens.clickText(activity, "Team Alpha")
        // Game 1 is the first game tab, so seeing it means the match page is open, although the
        // game's stats may still be loading.
        assertTrue(Screens.waitUntil { texts(activity).contains("Game 1") })
        return activity
    }

    /** The match page with the first game's stats. */
    private fun matchPage(): MainActivity {
        val activity = openMatch()
        // Lane rows show the team code in front of the player's handle. Seeing a row from each
        // team means the first game's stats have arrived.
        assertTrue(Screens.waitUntil { texts(activity).containsAll(listOf("ALP Faker", "BET Zeus")) })
        return activity
    }

    @Test
    fun aPastMatchShowsItsGamesTabsAndAGamesBansAndLanes() {
        val activity = matchPage()
        // 2 - 1 is the series score, which shows only because setUp turned spoilers on; the screen
        // text is the failure message, so a mismatch shows what was drawn.
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf(
            "Game 1", "Game 2", "Game 3", "ALP", "BET", "2 - 1", "Victory", "Defeat", "ALP Keria", "BET Oner", "Pick & ban", "Game start")))
    }

    @Test
    fun aChampionOfTheGameOpensItsEncyclopediaPage() {
        val activity = matchPage()
        // The test taps the first visible ChampionImageView whose tag is 1; isShown skips images
        // on tabs that are not displayed. The test expects the champion page that opens to show
        // that champion's name.
        val annie = Screens.findAll(Screens.root(activity), { it is ChampionImageView && it.isShown && it.tag == 1 }).first()
        Screens.click(annie)
        assertTrue(Screens.waitUntil { texts(activity).contains("Annie") })
    }

    @Test
    fun aLaneOpensThePlayersBuildFromTheTimeline() {
        val activity = matchPage()
        Screens.clickText(activity, "ALP Faker")
        assertTrue(Screens.waitUntil { texts(activity).contains("ALP Faker (esports game)") })
    }

    @Test
    fun thePlayerButtonLooksThePlayerUpAndOpensTheirPage() {
        val activity = matchPage()
        Screens.clickText(activity, "Player")
        // The player button looks the player up through the teams list, which is why a teams.json
        // request must also have been made.
        assertTrue(Screens.waitUntil { Screens.navController(activity).currentDestination?.id == R.id.esportsPlayerFragment })
        assertTrue(server.requests().any { it.contains("cdn.example/data2/esports3/teams.json") })
    }

    @Test
    fun theMatchHistoryLinkOpensTheGamesMatchDetails() {
        val activity = matchPage()
        // Match details opens the history screen for the selected game, and a row from each side
        // shows under its team heading.
        Screens.clickText(activity, "Match details")
        assertTrue(Screens.waitUntil { texts(activity).containsAll(listOf("Overview", "Blue team", "ALP Faker", "Red team", "BET Oner")) })
    }

    @Test
    fun aTeamOfTheMatchOpensItsTeamPage() {
        val activity = matchPage()
        // The team code is tappable and leads to the team page, whose full name and roster appear
        // once that page has loaded.
        Screens.clickText(activity, "BET")
        assertTrue(Screens.waitUntil { Screens.navController(activity).currentDestination?.id == R.id.esportsTeamFragment })
        assertTrue(Screens.waitUntil { texts(activity).containsAll(listOf("Team Beta", "Roster")) })
    }

    @Test
    fun matchInfoShowsThePatch() {
        val activity = openMatch()
        // The patch stays hidden until Match info is tapped, so it is checked for before and after
        // the tap.
        assertTrue(!texts(activity).contains("14.1"))
        Screens.clickText(activity, "Match info")
        assertTrue(texts(activity).toString(), texts(activity).contains("14.1"))
    }

    @Test
    fun aVodButtonOpensItsLink() {
        val activity = matchPage()
        Screens.clickText(activity, "Pick & ban")
        // Robolectric records the intents the activity starts, and the Pick & ban button must have
        // started ACTION_VIEW with its VOD URL.
        val intent = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertTrue(intent.toString(), intent.action == android.content.Intent.ACTION_VIEW && intent.dataString == "https://www.youtube.example/watch?v=pb1")
    }

    @Test
    fun withSpoilersOffAGameShowsOnlyItsVodsUntilThePagesToggle() {
        // This overrides the spoiler value from setUp, and it must run before the activity starts
        // so that the page reads it.
        AppPreferences.preferences.edit().putBoolean("esports_show_spoilers", false).commit()
        val activity = openMatch()
        assertTrue(Screens.waitUntil { texts(activity).contains("Show result") })
        // With spoilers off, the game's VOD buttons still show but its Stats section does not.
        assertTrue(texts(activity).toString(), texts(activity).contains("Pick & ban") && !texts(activity).contains("Stats"))
        // the page's spoiler toggle reveals the score and the game's stats
        val toolbar = Screens.findAll(Screens.root(activity), { it is Toolbar && it.menu.findItem(R.id.action_esports_spoilers) != null }).first() as Toolbar
        // The toggle is fired through the toolbar's menu. The search above picks the toolbar that
        // owns action_esports_spoilers, because the activity may hold more than one toolbar.
        toolbar.menu.performIdentifierAction(R.id.action_esports_spoilers, 0)
        assertTrue(Screens.waitUntil { texts(activity).containsAll(listOf("2 - 1", "ALP Faker")) })
    }

    @Test
    fun eachGameLoadsFromItsOwnHistoryAndAQqListWithoutTheGameShowsNoStats() {
        val activity = matchPage()
        // A match's games can load from two different history sources, and both kinds of request
        // must have been made before game 3 is opened; game 3 is missing from its qq list.
        assertTrue(Screens.waitUntil { server.requests().any { it.contains("lp-match-history") } && server.requests().any { it.contains("qq-match-history") } })
        Screens.clickText(activity, "Game 3")
        assertTrue(Screens.waitUntil { texts(activity).contains("No stats for this game") })
    }

    @Test
    fun aGamesMatchHistoryIsAskedForWithItsHash() {
        matchPage()
        // The history request for a game must carry the game's hash as the hash parameter, next to
        // the a and b values.
        assertTrue(server.requests().toString(), server.requests().any { it.contains("/esports/match-history?a=ESPORTSTMNT01&b=1001&hash=h1") })
    }

    @Test
    fun aGameWhoseHistoryFailsToLoadShowsTheError() {
        // The failure is set after the schedule has loaded, so only the match page's own requests
        // fail.
        val activity = openMatch { server.failWith(500) }
        assertTrue(Screens.waitUntil { texts(activity).contains("The server answered with an error.") })
        // No lane row may show while the game is in its error state.
        assertTrue(texts(activity).toString(), !texts(activity).contains("ALP Faker"))
        // the error row's Retry loads the game again
        server.failWith(0)
        // Retry is tapped after the server is reset, so the reload succeeds and the lane rows
        // appear.
        Screens.clickText(activity, "Retry")
        assertTrue(Screens.waitUntil { texts(activity).contains("ALP Faker") })
    }
}
