package com.dormetec.fenteria.tft

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.build.ChampionJsonLoader
import app.build.StaticDataLoader
import app.build.TftStaticDataRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The shipped TFT data loads into the repository: current-set champions, their traits, set items, odds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TftStaticDataTest {
    @Test
    fun shippedDataLoads() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val repository = TftStaticDataRepository()
        repository.load(StaticDataLoader(ChampionJsonLoader(context)).tft)

        assertTrue(repository.loaded)
        assertEquals(8, repository.champions.size)
        assertEquals(listOf("bruiser", "gunner", "mage", "pirate", "sentinel"), repository.traits.map { it.key }.sorted())
        assertEquals(listOf("bfsword", "chainvest"), repository.getItemByKey("edgeofnight")!!.from)
        assertEquals(9, repository.rollingOdds!!.oddsByLevel.size)
        assertEquals(3, repository.getChampionsByTrait("mage")!!.size)
        // Encyclopedia ids: traits first, then champions, then items.
        assertNotNull(repository.getEntryById(repository.getIdByKey("ahri")!!))
        assertEquals("Deals 200 / 300 / 450 magic damage to the target.", repository.getChampionByKey("ahri")!!.ability.spannedDescription.toString())
    }

    @Test
    fun teamTraitsCountAndSortByActiveShare() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val repository = TftStaticDataRepository()
        repository.load(StaticDataLoader(ChampionJsonLoader(context)).tft)
        val team = listOf("ahri", "annie", "lux", "garen").map { repository.getChampionByKey(it)!! }

        val counts = TftUtil.getSortedTraitCounts(team, repository)

        // Sentinel 2 reaches its first of two thresholds (1/2) like mage 3 (1/2); the tie goes to more units.
        assertEquals(listOf("mage" to 3, "sentinel" to 2, "bruiser" to 1), counts.map { it.key.key to it.value })
    }

    @Test
    fun traitScoreMultipliersDefaultToPirateHalfAndKeepWhatIsSaved() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        app.settings.AppPreferences.preferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE)

        // Nothing saved yet: the team builder scores pirate traits at half.
        assertEquals(mapOf("pirate" to 0.5), TftUtil.getTraitScoreMultipliers())

        // The options dialog saves every trait's slider; the next read sees exactly that map.
        TftUtil.saveTraitScoreMultipliers(mapOf("pirate" to 1.0, "mage" to 1.5))
        assertEquals(mapOf("pirate" to 1.0, "mage" to 1.5), TftUtil.getTraitScoreMultipliers())
    }
}
