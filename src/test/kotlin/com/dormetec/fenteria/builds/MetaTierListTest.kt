package com.dormetec.fenteria.builds

import app.ui3.ErrorState
import app.ui3.ValueResult
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Role
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.lol_meta.LolMetaRepository
import com.dormetec.fenteria.lol_meta.LolMetaViewModel
import com.dormetec.fenteria.summonerlookup.enums.Tier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** The meta tier list's data: fetched from its own URL, grouped by tier and role, best win rate first. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MetaTierListTest {
    /**
     * Assigned in setUp; the tests read its request log and set its failure code through it.
     */
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        Screens.returningUser()
        server = StandInServer.ensureStarted()
        server.failWith(0)
        server.clearRequests()
    }

    /**
     * Builds the view model without its screen, so a test can read metaLiveData itself; the
     * activity is still started because fetchData takes it.
     */
    private fun fetch(): LolMetaViewModel {
        val activity = Screens.startMainReady()
        val viewModel = LolMetaViewModel(LolMetaRepository(), LibraryManager.instance!!.libraryHelper)
        viewModel.fetchData(activity, false)
        // Waits for either end state, so one helper serves both the data tests and the error test;
        // if the wait times out, the assertion fails here rather than at a later null.
        assertTrue(Screens.waitUntil(10000) { viewModel.metaLiveData.getState().let { it is ValueResult || it is ErrorState } })
        return viewModel
    }

    @Test
    fun theMetaScreenShowsOneTabPerTierWithItsChampions() {
        val activity = Screens.startMainReady()
        Screens.open(activity, R.id.nav_lol_meta)
        // This heading stands for a loaded page, so the checks that follow run only after the data
        // has arrived.
        assertTrue(Screens.waitUntil(10000) { Screens.screenTexts(activity).contains("Most meta champion") })
        val texts = Screens.screenTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Meta tier list", "15.24.1.1", "Gold", "Diamond", "Annie")))
        // the second tab shows the diamond tier's page, whose best champion is Xin Zhao
        Screens.clickText(activity, "Diamond")
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil { Screens.screenTexts(activity).contains("Xin Zhao") })
        // a champion tap opens its encyclopedia page in a dialog
        Screens.clickText(activity, "Gold")
        Screens.clickText(activity, "Annie")
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil { Screens.screenTexts(activity).contains("the Dark Child") })
    }

    @Test
    fun tiersAreGroupedByRoleWithTheBestWinRateFirst() {
        val list = fetch().metaLiveData.data!!
        assertTrue(server.requests().toString(), server.requests().any { it.contains("api.example/api3/lol-meta") })
        // The tier order here matches the order of the screen's tabs: Gold is first and Diamond
        // second.
        assertEquals(listOf(Tier.GOLD, Tier.DIAMOND), list.tiers.map { it.tier })
        assertEquals("15.24.1", "${list.patchVersion.major}.${list.patchVersion.minor}.${list.patchVersion.build}")

        val gold = list.tiers[0]
        assertEquals("Annie", gold.mostMetaChampion.stats.key)
        // Annie comes before Galio because, within a role, the best win rate is listed first.
        assertEquals(listOf("Annie", "Galio"), gold.metaScoreByRole[Role.MID]!!.map { it.stats.key })
        assertEquals(listOf("Olaf"), gold.metaScoreByRole[Role.JUNGLE]!!.map { it.stats.key })
        // more than 1000 games counts as significant
        assertTrue(gold.mostMetaChampion.isStatSig)
    }

    @Test
    fun aServerErrorReachesTheScreenAsAnError() {
        server.failWith(500)
        val state = fetch().metaLiveData.getState()
        assertTrue(state.toString(), state is ErrorState)
        assertFalse(state is ValueResult)
    }
}
