package com.dormetec.fenteria.summoner

import app.api.SummonerUrls
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.summonerlookup.favorites.SummonerFavoriteEntry
import com.dormetec.fenteria.summonerlookup.favorites.SummonerFavoritesManager
import com.dormetec.fenteria.summonerlookup.websiteadapter.SummonerInfoWebAdapter
import com.dormetec.fenteria.Screens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import java.util.Locale

/** The data the player lookup rests on: a Riot ID search against the stand-in, and the favourites table. */
@RunWith(RobolectricTestRunner::class)
class SummonerDataTest {

    @Test
    fun aRiotIdSearchLoadsThePlayerFromTheStandIn() {
        StandInServer.ensureStarted().failWith(0)
        // Locale.US keeps any number formatted into the URL in ASCII digits, whatever the default
        // locale is.
        val url = String.format(Locale.US, SummonerUrls.riotIdUrlFormat, "StandIn", "NA1", Region.NA.getName(), 0)
        val adapter = SummonerInfoWebAdapter()
        WebsiteAdapterLoader().apply {
            setSynchronous(true)
            setCacheEnabled(false)
            addAdapter(adapter, url, null)
            load(true)
        }
        assertEquals(WebsiteAdapter.NO_ERROR, adapter.error)
        val info = adapter.getData()
        assertEquals("StandIn#NA1", info.taggedName)
        assertEquals(Region.NA, info.region)
        // recentGamesV3 is nullable, so a null list makes the assertion fail instead of throwing.
        assertEquals(1, info.recentGamesV3?.size)
    }

    @Test
    fun aFavouriteIsStoredFoundAndRemoved() {
        // The manager tells its listeners on the main thread, so the writes run off it while the
        // test idles the main looper.
        val favorites = SummonerFavoritesManager.instance
        // The launched jobs are never joined; instead the test polls the manager until each write
        // shows.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch { favorites.addOrUpdateFavorite(SummonerFavoriteEntry(0, 1L, "StandIn#NA1", "NA", "acc-1")) }
        // runBlocking calls the suspending getter from the test thread on each waitUntil check.
        assertTrue(Screens.waitUntil { runBlocking { favorites.getFavorite("acc-1", "NA") }.isNotEmpty() })
        assertEquals("StandIn#NA1", runBlocking { favorites.getFavorite("acc-1", "NA") }.single().lastKnownSummonerName)
        // removeFavorite takes only the account id, and the test then waits for the whole
        // favourites table to be empty.
        scope.launch { favorites.removeFavorite("acc-1") }
        assertTrue(Screens.waitUntil { runBlocking { favorites.getAllFavorites() }.isEmpty() })
    }
}
