package com.dormetec.fenteria.summoner

import android.os.Looper
import android.view.View
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.mainactivity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import java.time.Duration

/** The player's infographics list: the years with stats, and a run that makes a new year's. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PlayerInfographicsListTest {
    @Before
    fun setUp() {
        Screens.returningUser()
        StandInServer.ensureStarted().failWith(0)
    }

    /** The texts of the list's rows, top to bottom. */
    private fun listTexts(activity: MainActivity): List<String> = Screens.visibleTexts(activity.findViewById<View>(R.id.tft_picker_recycler)!!)

    /** Taps the floating button and the year in the sheet it opens. */
    private fun schedule(activity: MainActivity, year: String) {
        Screens.clickId(activity, R.id.fab)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Screens.click(Screens.findAll(activity.findViewById(R.id.bottom_sheet)!!, { it is android.widget.TextView && it.text == year }).first())
    }

    /** Lets the run's polling go on (it waits 10 s while queued, 1 s while running) until [done]. */
    private fun waitForRun(done: () -> Boolean): Boolean = Screens.waitUntil(8000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        done()
    }

    @Test
    fun aScheduledRunIsPolledUntilItsYearIsListed() {
        val activity = Screens.playerLookup()
        // the summary's cards scroll sideways: the infographics card is the last (the tap scrolls to it)
        Screens.clickText(activity, "Player infographics")
        // the years the player has stats of, newest first
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil { listTexts(activity).containsAll(listOf("2024", "2023")) })
        assertEquals(R.id.player_infographics_fragment, Screens.navController(activity).currentDestination!!.id)
        assertTrue(listTexts(activity).toString(), listTexts(activity).indexOf("2024") < listTexts(activity).indexOf("2023"))
        assertTrue(listTexts(activity).toString(), listTexts(activity).any { it.startsWith("Last updated") })

        // the floating button's sheet schedules a run of 2025: queued, then running, then done
        schedule(activity, "2025")
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil { "Waiting in line (position 1)" in Screens.screenTexts(activity) })
        assertTrue(Screens.screenTexts(activity).toString(), waitForRun { Screens.screenTexts(activity).any { it.startsWith("Reading games:") && it.endsWith("of 5") } })
        assertTrue(listTexts(activity).toString(), waitForRun { "2025" in listTexts(activity) })
        val years = listTexts(activity).filter { it.matches(Regex("\\d{4}")) }
        assertEquals(years.sortedDescending(), years)
        assertTrue(Screens.screenTexts(activity).none { it.startsWith("Reading games:") || it.startsWith("Waiting in line") })
    }

    /** Opens the stand-in player's infographics list as the profile's card does. */
    private fun openList(): MainActivity {
        val activity = Screens.startMain().get() as MainActivity
        Screens.open(activity, R.id.player_infographics_fragment, android.os.Bundle().apply {
            putString("puuid", "puuid-stand-in-1")
            putParcelable("region", com.dormetec.fenteria.riot.Region.NA)
        })
        Screens.waitUntil { "2024" in listTexts(activity) }
        return activity
    }


    @Test
    fun aQueuedRunIsAskedAgainAfterTenSecondsARunningOneEverySecond() {
        val activity = openList()
        val server = StandInServer.ensureStarted()
        schedule(activity, "2022")
        Screens.waitUntil { Screens.screenTexts(activity).any { it.startsWith("Waiting in line") } }
        fun asked() = server.requests().count { it.contains("/job-status?jobId=") }
        val first = asked()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        Screens.waitUntil(1000) { false }
        assertEquals(first, asked())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(Screens.waitUntil { asked() == first + 1 })
        // running now: the next ask comes a second later
        Screens.waitUntil { Screens.screenTexts(activity).any { it.startsWith("Reading games:") } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(Screens.waitUntil { asked() == first + 2 })
        waitForRun { Screens.screenTexts(activity).none { it.startsWith("Reading games:") } }
    }

    @Test
    fun aSecondRunWhileOneIsInProgressIsRefusedWithTheApisMessage() {
        val activity = openList()
        schedule(activity, "2025")
        Screens.waitUntil { Screens.screenTexts(activity).any { it.startsWith("Waiting in line") } }
        schedule(activity, "2023")
        assertTrue(Screens.waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "[429] A run of this player is in progress" })
        // the refused run hides the progress card; the list stays
        assertTrue(Screens.screenTexts(activity).none { it.startsWith("Waiting in line") || it.startsWith("Reading games:") })
        assertTrue(listTexts(activity).containsAll(listOf("2024", "2023")))
        waitForRun { "2025" in listTexts(activity) }
    }
}
