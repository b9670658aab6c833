package com.dormetec.fenteria.builds

import app.composition.CompositionRepository
import com.dormetec.fenteria.Role
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData.DamageDealt
import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData.RoleData
import com.dormetec.fenteria.lol_composition.ChampionRoleData
import com.dormetec.fenteria.lol_composition.DrameDexData
import com.dormetec.fenteria.scrape.obj.GraphData
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * Team composition analysis, its rules: the teams the builder's "analyze" hands over (saved in
 * CompositionRepository; TeamCompositionTest reaches the pages through the builder's button) give each
 * page its damage split (the champions' average), its findings and its champions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class CompositionAnalysisTest {
    @Before
    fun returningUser() {
        Screens.returningUser()
        StandInServer.ensureStarted()
    }

    /** A champion in a role: damage split (physical, magic, true) and win rate by game length. */
    private fun role(id: Int, role: Role, physical: Float, magic: Float, winRates: List<Double>) = ChampionRoleData(
        id, role,
        RoleData(freqSumKeys = arrayOf(), freqSkillSeq = IntArray(0), highWinSumKeys = arrayOf(), highWinSkillSeq = IntArray(0),
            winRate = 50.0, avgTimeDead = 1.0, damageDealt = DamageDealt(physical, magic, 100f - physical - magic),
            graphData = GraphData(null, winRates.mapIndexed { i, w -> GraphData.GraphNode(w, 15.0 + 10 * i) })),
        mutableSetOf(5)
    ).apply { maxRank = 10 }

    @Test
    fun analysisShowsBothTeams() {
        val activity = Screens.startMainReady()
        val even = listOf(5000.0, 5000.0, 5000.0, 5000.0, 5000.0)
        val team1 = listOf(role(1, Role.MID, 20f, 70f, even), role(2, Role.TOP, 80f, 10f, even))
        val team2 = listOf(role(3, Role.TOP, 95f, 0f, even), role(5, Role.JUNGLE, 95f, 0f, even))
        CompositionRepository.save(DrameDexData(listOf(team1, team2)))

        Screens.open(activity, "compositionResultFragment")
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil(10000) { "Team 2" in Screens.screenTexts(activity) })
        val texts = Screens.screenTexts(activity)
        // the first team's page: its damage split (the average of its champions), its champions
        assertTrue(texts.toString(), texts.containsAll(listOf("Team 1", "Physical damage: 50%", "Magic damage: 40%", "Most of the physical damage comes from Olaf", "Annie")))
        // the second team: no magic damage at all
        Screens.clickText(activity, "Team 2")
        assertTrue(Screens.waitUntil { "Almost no magic damage" in Screens.screenTexts(activity) })
        assertTrue(Screens.screenTexts(activity).toString(), Screens.screenTexts(activity).containsAll(listOf("Galio", "Physical damage: 95%")))
    }

    @Test
    fun nothingAnalyzedShowsNoPage() {
        val activity = Screens.startMain().get()
        Screens.open(activity, "compositionResultFragment")
        Screens.waitUntil(1000) { false }
        // no teams were handed over: the load ends in an error state and the pager stays empty
        val texts = Screens.screenTexts(activity)
        assertTrue(texts.toString(), "Team 1" !in texts && "Average" !in texts)
    }
}
