package com.dormetec.fenteria.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.ui3.DiskCache
import com.dormetec.fenteria.scrape.ChampionRotationAdapter3
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import download.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import java.nio.file.Files

/** The loader's jobs against the stand-in server: load, load again from the cache, fail and retry. */
@RunWith(RobolectricTestRunner::class)
class LoaderStandInTest {
    private lateinit var server: StandInServer
    private lateinit var diskCache: DiskCache

    @Before
    fun setUp() {
        server = StandInServer.ensureStarted()
        server.failWith(0)
        server.clearRequests()
        diskCache = DiskCache(Files.createTempDirectory("loader-cache").toFile(), 1_000_000L)
    }

    @After
    fun tearDown() = server.failWith(0)

    private fun load(force: Boolean = false): ChampionRotationAdapter3 {
        val adapter = ChampionRotationAdapter3()
        WebsiteAdapterLoader().apply {
            setSynchronous(true)
            setCache(diskCache)
            addAdapter(adapter, ApiClient.baseUrl, "__CHAMPION_ROTATION3__")
            load(force)
        }
        return adapter
    }

    @Test
    fun loadsTheRotationFromTheStandIn() {
        val adapter = load()
        assertEquals(WebsiteAdapter.NO_ERROR, adapter.error)
        assertEquals(listOf(1, 22, 103), adapter.data)
        assertEquals(listOf("/api.example/api3/champion-rotation"), server.requests())
    }

    @Test
    fun aSecondLoadWithinTheCacheTimeComesFromTheCache() {
        load()
        val second = load()
        assertEquals(listOf(1, 22, 103), second.data)
        assertEquals(1, server.requests().size)
    }

    @Test
    fun aFailedRequestGivesTheErrorAndARetryLoads() {
        server.failWith(500)
        val failed = load()
        assertEquals(WebsiteAdapter.WEBSITE_ERROR, failed.error)
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("The server answered with an error.", context.getString(WebsiteAdapterLoader.errorMessageRes(failed.error)))

        server.failWith(0)
        val retried = load(force = true)
        assertEquals(WebsiteAdapter.NO_ERROR, retried.error)
        assertEquals(listOf(1, 22, 103), retried.data)
    }
}
