/*
 * Exercises the esports data layer without any screen: EsportsApiKeyViewModel fetching and keeping
 * the API key, the schedule cache in EsportsScheduleManager, and EsportsMatchesViewModel sorting a
 * schedule into past and upcoming matches. setUp resets the shared StandInServer so that it
 * answers normally and clears its request log, so request counts seen by a test come only from
 * that test. The work runs in the background, so each test waits with Screens.waitUntil for the
 * expected state before it asserts.
 */
package com.dormetec.fenteria.esports

import app.settings.AppPreferences
import app.ui3.ErrorState
import app.ui3.ValueResult
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.dormetec.fenteria.esports.objs.LeagueRef
import com.dormetec.fenteria.esports.objs.MatchData
import com.dormetec.fenteria.esports.objs.MatchStrategy
import com.dormetec.fenteria.esports.matches.EsportsMatchesViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The esports background jobs: the API key (fetched once a day) and the schedule cache in Room. */
@RunWith(RobolectricTestRunner::class)
class EsportsBackgroundTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // The server is shared by every test class, so a failWith(500) left by an earlier test is
        // undone here and the old request log is dropped.
        server = StandInServer.ensureStarted()
        server.failWith(0)
        server.clearRequests()
    }

    @Test
    fun theApiKeyIsFetchedStoredAndReusedForADay() {
        val viewModel = EsportsApiKeyViewModel()
        // The first load finds no stored key, so it downloads one and writes it to AppPreferences.
        EsportsApiKeyViewModel.loadEsportsApiKey(viewModel)
        assertTrue(Screens.waitUntil { viewModel.esportsApiKey.getState() is ValueResult })
        assertEquals("standin-esports-key", viewModel.esportsApiKey.data)
        assertEquals("standin-esports-key", AppPreferences.preferences.getString("esports_api_key", null))

        val again = EsportsApiKeyViewModel()
        // The second view model must take the key stored moments ago in AppPreferences instead of
        // downloading it again.
        EsportsApiKeyViewModel.loadEsportsApiKey(again)
        Screens.waitUntil { again.esportsApiKey.getState() is ValueResult }
        assertEquals("standin-esports-key", again.esportsApiKey.data)
        // Only requests ending in the api.json path are counted, so other traffic cannot change
        // the number; a count of 1 proves that the second load reused the stored key.
        assertEquals(1, server.requests().count { it.endsWith("/esports3/api.json") })
    }

    @Test
    fun anApiKeyFetchThatFailsEndsInAnError() {
        // Status 500 makes the key download fail, and the state must then become ErrorState rather
        // than stay loading.
        server.failWith(500)
        val viewModel = EsportsApiKeyViewModel()
        EsportsApiKeyViewModel.loadEsportsApiKey(viewModel)
        assertTrue(Screens.waitUntil { viewModel.esportsApiKey.getState() is ErrorState })
    }

    @Test
    fun scheduleItemsAreCachedByMatchId() {
        // The cache is keyed by the match id m9 inside MatchData, not by the leading Long, so the
        // lookup below uses m9.
        val item = EsportsScheduleItem(1L, "completed", "match", "Week 1", LeagueRef("LCK", "lck"),
            MatchData("m9", emptyList(), MatchStrategy("bestOf", 3), null), "t1", null)
        // The write finishes later than this call returns, so the lookup below is retried until
        // the row shows up.
        EsportsScheduleManager.instance.addOrUpdateScheduleItemsForever(listOf(item))
        var cached: List<EsportsScheduleItem> = emptyList()
        assertTrue(Screens.waitUntil {
            // runBlocking calls the suspend lookup from inside the polling lambda, and the last
            // result is kept in cached for the checks after the wait.
            cached = runBlocking { EsportsScheduleManager.instance.getScheduleItem("m9") }
            cached.isNotEmpty()
        })
        // single() also checks that exactly one cached row exists for m9.
        assertEquals("Week 1", cached.single().blockName)
    }

    @Test
    fun theScheduleSplitsPastAndUpcomingMatchesAndKeepsTheLeagues() {
        val viewModel = EsportsMatchesViewModel()
        viewModel.loadMatches("standin-esports-key", true)
        // The loaders finish at different times, so the test polls until isAnyLoaderPending is
        // false; comparing with false also keeps it polling while data is still null.
        assertTrue(Screens.waitUntil { viewModel.getEsportsMatchesData().data?.isAnyLoaderPending == false })
        val data = viewModel.getEsportsMatchesData().data!!
        // The schedule sent by the server has one finished match (m1) and one upcoming match (m2),
        // so each list must hold exactly one id.
        assertEquals(listOf("m1"), data.pastScheduleItems.map { it.match?.id })
        assertEquals(listOf("m2"), data.futureScheduleItems.map { it.match?.id })
        assertEquals(setOf("lck", "lec"), data.slugToLeague.keys)
        // The live event's details give the streams row its stream.
        assertEquals(listOf("lck"), data.streamDetails!!.flatMap { it.eventDetails!!.streams!! }.map { it.parameter })
        // The schedule is written to the cache in the background.
        assertTrue(Screens.waitUntil { runBlocking { EsportsScheduleManager.instance.getScheduleItem("m1") }.isNotEmpty() })
    }
}
