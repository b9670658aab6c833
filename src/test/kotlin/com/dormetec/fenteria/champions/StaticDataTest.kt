/*
 * Builds the static-data pipeline by hand against the Robolectric application context. One
 * StaticDataLoader feeds champion summaries into ChampionRepository, fills one champion's details,
 * and hands its perk and challenge sections to PerksLibrary and ChallengeCatalog. The
 * free-rotation preference is committed before the repository is created, so the value is already
 * stored when the repository is built.
 */
package com.dormetec.fenteria.champions

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.build.ChampionJsonLoader
import app.build.StaticDataLoader
import app.challenges.ChallengeCatalog
import app.champions.ChampionRepository
import app.perks.PerksLibrary
import app.ui3.FreeChampionStore
import com.dormetec.fenteria.library.challenges.ChallengeLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The shipped champion, perk and challenge data load into their libraries; the free rotation pref marks champions free. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StaticDataTest {
    @Test
    fun shippedDataLoads() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val loader = StaticDataLoader(ChampionJsonLoader(context))
        val store = FreeChampionStore(context)
        // commit() writes synchronously, so ids 2 and 5 are in place before the repository below
        // is constructed; the assertion on free champions expects them as Olaf and Xin Zhao.
        store.prefs.edit().putString(FreeChampionStore.KEY_FREE_INFO, "2,5").commit()

        val champions = ChampionRepository(context, store, loader)
        champions.loadChampions(loader.championSummaries)
        // The lookup key is lowercase with no space.
        val tf = champions.getChampion("twistedfate")!!
        assertEquals(4, tf.id)
        assertEquals(listOf("Olaf", "Xin Zhao"), champions.getChampions().filter { it.isFree }.map { it.name })

        // The title, stats and skins are then read from tf, the same object the repository
        // returned, so loadChampion fills it in place.
        loader.loadChampion(context, tf)
        assertEquals("the Card Master", tf.title)
        assertEquals(525.0, tf.stats!!.attackRange, 0.0)
        assertEquals("Classic Twisted Fate", tf.skins[1].name)

        val perks = PerksLibrary()
        perks.load(loader.perks)
        assertEquals(listOf(8000, 8100), perks.getTreeRootIds())
        // Perk 9111 resolves up to the Precision tree root, one of the two root ids 8000 and 8100.
        assertEquals("Precision", perks.getTreeRootPerk(perks.getPerk(9111)!!)!!.name)

        val challenges = ChallengeCatalog()
        challenges.load(loader.challenges)
        assertEquals("Legend", challenges.getTitleByKey("101000-3")!!.name)
        assertEquals(15, challenges.getPointsForLevel(ChallengeLevel.Silver))
        assertTrue(challenges.loaded)
    }
}
