package com.dormetec.fenteria.summoner

import android.widget.TextView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.mainactivity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** The screens a player's profile leads on to: match details, masteries, challenges, infographics. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PlayerScreensTest {
    @Before
    fun setUp() {
        Screens.returningUser()
        StandInServer.ensureStarted().failWith(0)
    }

    /** The profile's challenge card: the challenges by category. */
    private fun openChallenges(): MainActivity {
        val activity = Screens.playerLookup()
        // Waits for the profile's challenge card to show the Legend title so the Challenges tap
        // meets a loaded card.
        Screens.waitUntil { "Legend" in Screens.screenTexts(activity) }
        Screens.clickText(activity, "Challenges")
        // Damage Dealer is one of the listed challenges, so its text shows the categories have
        // loaded before the screen is returned.
        Screens.waitUntil { "Damage Dealer" in Screens.screenTexts(activity) }
        return activity
    }

    private fun clickStartingWith(activity: MainActivity, prefix: String) {
        // Matches only the start of the text, so a row whose full text carries more than the
        // prefix can be tapped. first() throws NoSuchElementException when no shown TextView
        // matches.
        val view = Screens.findAll(Screens.root(activity), { it.isShown && it is TextView && it.text.startsWith(prefix) }).first()
        Screens.click(view)
    }

    @Test
    fun aRecentGameOpensItsMatchDetails() {
        val activity = Screens.playerLookup()
        // The recent game's row text begins with the result, two spaces, then kills / deaths /
        // assists.
        clickStartingWith(activity, "Victory  7 / 3 / 11")
        Screens.waitUntil { "StandIn#NA1" in Screens.screenTexts(activity) && "Red team" in Screens.screenTexts(activity) }
        assertEquals(R.id.match_details_tabbed_fragment, Screens.navController(activity).currentDestination!!.id)
        val texts = Screens.screenTexts(activity)
        // the overview: both teams, their result and players with their score
        assertTrue(texts.toString(), texts.containsAll(listOf("VICTORY", "Blue team", "DEFEAT", "Red team", "StandIn#NA1", "Rival#NA1", "182")))
        // The searched player's name must come before the rival's in the screen's text order.
        assertTrue(texts.toString(), texts.indexOf("StandIn#NA1") < texts.indexOf("Rival#NA1"))
    }

    @Test
    fun theOverviewShowsEachPlayersCreepScorePerMinute() {
        val activity = Screens.playerLookup()
        clickStartingWith(activity, "Victory  7 / 3 / 11")
        // The per-minute figure has one decimal: 182 / 30 = 6.07 shows as 6.1, and 160 / 30 = 5.33
        // shows as 5.3.
        Screens.waitUntil { "Red team" in Screens.screenTexts(activity) }
        // 182 and 160 minions over the 30 minutes
        assertTrue(Screens.screenTexts(activity).toString(), Screens.screenTexts(activity).containsAll(listOf("182 (6.1 / min)", "160 (5.3 / min)")))
    }

    @Test
    fun thePlayerBuildsTabShowsEachPlayersBuild() {
        val activity = Screens.playerLookup()
        clickStartingWith(activity, "Victory  7 / 3 / 11")
        Screens.waitUntil { "Red team" in Screens.screenTexts(activity) }
        Screens.clickText(activity, "Player builds")
        // the searched player's build first: their items, a tap shows the item
        Screens.waitUntil { "StandIn#NA1's build" in Screens.screenTexts(activity) }
        // The tap on iv0 must bring up the Long Sword text; back then returns to the build.
        Screens.clickId(activity, R.id.iv0)
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil { "Long Sword" in Screens.screenTexts(activity) })
        Screens.back(activity)
        // the timeline's first purchase as starting items, the later ones as the item path, and the skill order (Q W E)
        val root = Screens.root(activity)
        // single() fails unless exactly one starting-items container is shown, and that container
        // must hold exactly one child.
        assertEquals(1, Screens.findAll(root, { it.id == R.id.startingItemsContainer && it.isShown }).map { (it as android.view.ViewGroup).childCount }.single())
        val path = Screens.findAll(root, { it.id == R.id.flBuildContent && it.isShown }).single()
        // The path's item views are found by their Int tag and compared in view order, so both the
        // ids and their sequence are checked.
        assertEquals(listOf(1001, 1038, 1036), Screens.findAll(path, { it.tag is Int }).map { it.tag })
        val skills = Screens.findAll(root, { it is com.dormetec.fenteria.view.SkillSequenceView }).single() as com.dormetec.fenteria.view.SkillSequenceView
        // getSkillSequence may return null, and !! then fails the test instead of comparing.
        assertEquals(listOf(0, 1, 2), skills.getSkillSequence()!!.toList())
        // a tap on an item of the path shows that item
        Screens.click(Screens.findAll(path, { it.tag == 1038 }).first())
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil { "B. F. Sword" in Screens.screenTexts(activity) })
        Screens.back(activity)
        // a tap on a rune of the player's page shows that rune
        val list = Screens.findAll(root, { it.id == R.id.rvItemBuild }).single() as androidx.recyclerview.widget.RecyclerView
        // The rune page sits at the list's end. Scrolling there and idling lets the RecyclerView
        // bind and lay out the PerksView before it is searched.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Screens.idle()
        val perks = Screens.findAll(root, { it is com.dormetec.fenteria.view.PerksView && it.isShown }).single() as com.dormetec.fenteria.view.PerksView
        // layoutItems holds each drawn perk with its bounds; the tap goes to the centre of the
        // item whose textStyle id is 9111.
        val rune = perks.layoutItems.first { it.textStyle.id == 9111 }.bounds
        val t = android.os.SystemClock.uptimeMillis()
        // PerksView is tapped with synthetic touch events instead of a click. ACTION_DOWN is 0 and
        // ACTION_UP is 1, so the down event is timed t + 0 and the up event t + 50, 50 ms later,
        // both at the same point.
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            perks.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + action * 50, action, rune.exactCenterX(), rune.exactCenterY(), 0))
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil { "Triumph" in Screens.screenTexts(activity) })
        Screens.back(activity)
        // Back to the top so the participant picker is laid out and shown again before its
        // champion views are searched.
        list.scrollToPosition(0)
        Screens.idle()
        // a champion of the picker (tagged with its participant id) shows that player's build
        Screens.click(Screens.findAll(Screens.root(activity), { it.isShown && it is com.dormetec.fenteria.view.ChampionImageView && it.tag == 3 }).first())
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil { "Rival#NA1's build" in Screens.screenTexts(activity) })
        // the header's button shows that build in immersive mode
        Screens.clickId(activity, R.id.nav_immersive_mode)
        // The immersive button starts another activity rather than navigating, so the check reads
        // the intent Robolectric's shadow recorded.
        assertEquals(com.dormetec.fenteria.activity.ImmersiveActivity::class.java.name,
            org.robolectric.Shadows.shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theMatchInfoAskedForWhileLoadingOpensOnceNotAgainOnComingBack() {
        val activity = Screens.playerLookup()
        // The match-detail answer is slowed so the replay info is asked for while the details are
        // still loading. The finally block restores the speed even when an assertion fails.
        StandInServer.ensureStarted().slowDown("match-detail", 1000)
        try {
            clickStartingWith(activity, "Victory  7 / 3 / 11")
            Screens.clickId(activity, R.id.action_replayLink)
            // Game 5000000001 is the info's text; it must appear once the slowed details arrive.
            assertTrue(Screens.waitUntil { "Game 5000000001" in Screens.screenTexts(activity) })
        } finally {
            StandInServer.ensureStarted().slowDown(null, 0)
        }
        Screens.back(activity)
        // away to the team composition and back: the info stays closed
        Screens.clickId(activity, R.id.action_copySettings)
        Screens.back(activity)
        // Serves only as a one-second grace period in which the info could reopen. Its result is
        // ignored, and the next line requires the info to have stayed closed.
        Screens.waitUntil(1000) { "Game 5000000001" in Screens.screenTexts(activity) }
        assertFalse(Screens.screenTexts(activity).toString(), "Game 5000000001" in Screens.screenTexts(activity))
    }

    @Test
    fun theMasteryCardOpensTheMasteriesSortedAndFiltered() {
        val activity = Screens.playerLookup()
        Screens.clickText(activity, "Champion mastery")
        Screens.waitUntil { "Galio" in Screens.screenTexts(activity) }
        assertEquals(R.id.champion_masteries_fragment, Screens.navController(activity).currentDestination!!.id)
        // by name first (the default), then by mastery points
        assertEquals(listOf("Annie", "Galio", "Olaf"), Screens.screenTexts(activity).filter { it in setOf("Annie", "Galio", "Olaf") })
        Screens.clickId(activity, R.id.menu_mastery)
        // Idling lets the re-sorted list redraw before its texts are read again.
        Screens.idle()
        assertEquals(listOf("Annie", "Olaf", "Galio"), Screens.screenTexts(activity).filter { it in setOf("Annie", "Galio", "Olaf") })
        // champions without a chest are hidden on request
        Screens.clickId(activity, R.id.menu_hide_unmastered)
        // Waiting for Galio to disappear shows the filter was applied before the remaining order
        // is checked.
        Screens.waitUntil { "Galio" !in Screens.screenTexts(activity) }
        assertEquals(listOf("Annie", "Olaf"), Screens.screenTexts(activity).filter { it in setOf("Annie", "Galio", "Olaf") })
        // the grid: 64 dp cells across the 411 dp screen
        Screens.clickId(activity, R.id.menu_layout)
        // The recycler is looked up by its id name. The cast below fails the test if its layout
        // manager is not a GridLayoutManager.
        val grid = (Screens.find(activity, "recycler_view") as androidx.recyclerview.widget.RecyclerView).layoutManager
        assertEquals(4, (grid as androidx.recyclerview.widget.GridLayoutManager).spanCount)
        // a champion's row opens that champion's page
        Screens.clickText(activity, "Annie")
        Screens.idle()
        assertEquals(R.id.championNavGraph, Screens.navController(activity).currentDestination!!.id)
        // The champion page receives the id as its champion_id argument, and Annie's must be 1.
        assertEquals(1, Screens.navController(activity).currentBackStackEntry!!.arguments!!.getInt("champion_id"))
    }

    @Test
    fun theChallengeCardsTitleOpensTheTitleInfo() {
        val activity = Screens.playerLookup()
        // the challenge card shows the player's rank, points and chosen title
        Screens.waitUntil { "Legend" in Screens.screenTexts(activity) }
        // Here the points show as 1250 with no grouping separator, unlike the overview's 1,250.
        assertTrue(Screens.screenTexts(activity).toString(), Screens.screenTexts(activity).containsAll(listOf("Gold", "1250")))
        Screens.clickText(activity, "Legend")
        Screens.waitUntil { "Legend of the Rift" in Screens.screenTexts(activity) }
        val texts = Screens.screenTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Legend", "Legend of the Rift", "Earn points in any challenge.")))
    }

    @Test
    fun theChallengeCardOpensTheChallengesByCategoryAndAChallengesInfo() {
        val activity = openChallenges()
        assertEquals(R.id.player_challenges_tabbed_fragment, Screens.navController(activity).currentDestination!!.id)
        val texts = Screens.screenTexts(activity)
        // a tab a category, its challenges under their group's title, with the player's points
        assertTrue(texts.toString(), texts.containsAll(listOf("Legend of the Rift", "Miscellaneous", "Damage Dealer", "1250")))
        // The tap on a challenge must bring up that challenge's description.
        Screens.clickText(activity, "Damage Dealer")
        Screens.waitUntil { "Deal damage to champions." in Screens.screenTexts(activity) }
        assertTrue(Screens.screenTexts(activity).toString(), Screens.screenTexts(activity).contains("Deal damage to champions."))
    }

    @Test
    fun theChallengesOverviewSumsPointsByCategoryAndLevel() {
        val activity = openChallenges()
        Screens.clickId(activity, R.id.challenge_button)
        Screens.waitUntil { "Crystal" in Screens.screenTexts(activity) }
        assertEquals(R.id.playerChallengeOverviewFragment, Screens.navController(activity).currentDestination!!.id)
        // the total (the catalog's challenge 0) against its next threshold; what no category claims is legacy, by level points
        assertTrue(Screens.screenTexts(activity).toString(), Screens.screenTexts(activity).containsAll(listOf("1,250 / 2,500", "Legacy", "40")))
        // Legacy opens a view showing Total. The Gold tap then leads on to Legend of the Rift and
        // its description.
        Screens.clickText(activity, "Legacy")
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil { "Total" in Screens.screenTexts(activity) })
        Screens.clickText(activity, "Gold")
        Screens.waitUntil { "Legend of the Rift" in Screens.screenTexts(activity) }
        Screens.clickText(activity, "Legend of the Rift")
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil { "Earn points in any challenge." in Screens.screenTexts(activity) })
        // its leaderboard, in the player's region
        Screens.clickId(activity, R.id.info_button)
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil { "Rival" in Screens.screenTexts(activity) })
    }

    @Test
    fun theTitlesListOpensATitlesInfo() {
        val activity = openChallenges()
        // the challenges screen's own toolbar holds its menu
        activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.library_toolbar).menu.performIdentifierAction(R.id.action_challenge_titles, 0)
        // Waits on both the destination and the Legend text, so the check runs only once the
        // titles list has loaded.
        Screens.waitUntil { R.id.challengeTitlesFragment == Screens.navController(activity).currentDestination?.id && "Legend" in Screens.screenTexts(activity) }
        assertTrue(Screens.screenTexts(activity).toString(), Screens.screenTexts(activity).containsAll(listOf("Legend", "Legend of the Rift")))
        Screens.clickText(activity, "Legend")
        Screens.waitUntil { "Earn points in any challenge." in Screens.screenTexts(activity) }
        assertTrue(Screens.screenTexts(activity).toString(), Screens.screenTexts(activity).contains("Earn points in any challenge."))
    }

    /** The player's profile, then its chosen challenge's leaderboard (Rival's row shown). */
    private fun openLeaderboard(): MainActivity {
        val activity = Screens.playerLookup()
        Screens.waitUntil { "Legend" in Screens.screenTexts(activity) }
        // the challenge card's first icon is the player's chosen challenge; its info offers the leaderboard
        Screens.clickId(activity, R.id.challenge_icon1)
        Screens.waitUntil { "Legend of the Rift" in Screens.screenTexts(activity) }
        Screens.clickId(activity, R.id.info_button)
        // Rival is a row of the leaderboard, so its text shows the list has loaded.
        Screens.waitUntil { "Rival" in Screens.screenTexts(activity) }
        return activity
    }

    @Test
    fun aChallengesLeaderboardListsItsPlayersAndOneOpensTheirProfile() {
        val activity = openLeaderboard()
        assertEquals(R.id.challenge_leaderboard, Screens.navController(activity).currentDestination!!.id)
        val texts = Screens.screenTexts(activity)
        // best first; the positions missing between 2 and 5 are marked
        assertTrue(texts.toString(), texts.containsAll(listOf("Rival", "Ally", "StandIn", "2,400")))
        // Rival ranks above StandIn, so Rival's text must come first.
        assertTrue(texts.toString(), texts.indexOf("Rival") < texts.indexOf("StandIn"))
        assertTrue(texts.toString(), texts.any { it.startsWith("Positions 3 to 4") })
        Screens.clickText(activity, "Rival")
        Screens.idle()
        // Rival's row must lead to the summoner lookup destination.
        assertEquals(R.id.nav_item_summoner_lookup, Screens.navController(activity).currentDestination!!.id)
    }

    @Test
    fun aLeaderboardKeepsItsPickedRegionWhenTheUserComesBack() {
        val activity = openLeaderboard()
        Screens.clickId(activity, R.id.action_region)
        // the region sheet slides in
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        Screens.clickText(activity, "Europe West")
        Screens.waitUntil { "EUW" in Screens.screenTexts(activity) }
        // Leaving for the champions destination and coming back must keep EUW rather than return
        // to NA.
        Screens.open(activity, "nav_champions")
        Screens.back(activity)
        Screens.waitUntil { R.id.challenge_leaderboard == Screens.navController(activity).currentDestination!!.id }
        // Idling after the destination check lets the screen finish drawing before its texts are
        // read.
        Screens.idle()
        // the stand-in has no EUW leaderboard: still EUW, and none of NA's players
        val texts = Screens.screenTexts(activity)
        assertTrue(texts.toString(), "EUW" in texts && "NA" !in texts && "Rival" !in texts)
    }

    @Test
    fun aChallengesRanksListItsLevelsAndThresholds() {
        val activity = Screens.playerLookup()
        Screens.waitUntil { "Legend" in Screens.screenTexts(activity) }
        Screens.clickId(activity, R.id.challenge_icon1)
        Screens.waitUntil { "Legend of the Rift" in Screens.screenTexts(activity) }
        // Waits for Bronze after close_button so the ranks list has loaded. Each level's text is
        // then checked together with its threshold: Iron 100, Bronze 300, Silver 800.
        Screens.clickId(activity, R.id.close_button)
        Screens.waitUntil { "Bronze" in Screens.screenTexts(activity) }
        val texts = Screens.screenTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Iron", "100", "Bronze", "300", "Silver", "800")))
    }
}
