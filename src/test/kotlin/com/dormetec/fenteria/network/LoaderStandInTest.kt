package com.dormetec.fenteria.network

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import app.functions.OneArgFunction
import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.LoadingView
import org.robolectric.Robolectric
import com.dormetec.fenteria.news.NewsArticle
import com.dormetec.fenteria.news.website_adapter.LeagueOfLegendsNewsAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import network.StandIn
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/**
 * The news feed's load as NewsFragment.loadNews makes it (one loader, the page URL as cache key,
 * the loader's default disk cache), against the stand-in server: load, load again from the
 * cache, fail with the server stopped (the loading view shows the error and retry) and load on retry.
 */
@RunWith(RobolectricTestRunner::class)
class LoaderStandInTest {
    private val newsUrl = "https://www.leagueoflegends.com/en-us/news/"
    /**
     * Reassigned in the retry test after the shared server is stopped and started again.
     */
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.ensureStarted()
        // Without clearing, requests left by earlier tests on the shared server would break the
        // exact request lists and counts asserted below.
        server.clearRequests()
    }

    @After
    fun tearDown() {
        server.failWith(0)
    }

    /**
     * Builds a new adapter and loader per call. The synchronous loader lets the caller read error
     * and articles as soon as startLoad returns.
     */
    private fun loadNews(forceRefresh: Boolean = false): LeagueOfLegendsNewsAdapter {
        val adapter = LeagueOfLegendsNewsAdapter(source = NewsArticle.Source.Riot, url = newsUrl, locale = "en-us")
        WebsiteAdapterLoader().apply {
            setSynchronous(true)
            // Every call uses the same key, which is what lets a second loadNews read the first
            // one's cached result.
            addAdapter(adapter, cacheKey = newsUrl, id = "LOL_NEWS")
            // forceRefresh defaults to false, so a cached result may be used; the retry passes
            // true.
            startLoad(forceRefresh = forceRefresh)
        }
        return adapter
    }

    private fun titles(adapter: LeagueOfLegendsNewsAdapter) = adapter.getNewsArticles().map { it.title }

    @Test
    fun theNewsLoadsFromTheStandIn() {
        val adapter = loadNews()
        assertEquals(WebsiteAdapter.NO_ERROR, adapter.error)
        assertEquals(listOf("Stand-in dev update", "Stand-in event announced"), titles(adapter))
        // Exactly one request was logged, its path the real host plus the real path.
        assertEquals(listOf("/www.leagueoflegends.com/en-us/news/"), server.requests())
    }

    @Test
    fun anEscapedPathReachesTheStandInEscapedOnce() {
        // The already escaped %20 must arrive as %20 and not be escaped a second time into %2520.
        val url = StandIn.url("https://cdn.example/skins/Star%20Guardian.png".toHttpUrl())
        assertEquals("/cdn.example/skins/Star%20Guardian.png", url.encodedPath)
    }

    @Test
    fun aSecondLoadWithinTheCacheTimeComesFromTheCache() {
        loadNews()
        val second = loadNews()
        assertEquals(listOf("Stand-in dev update", "Stand-in event announced"), titles(second))
        // Two loads made only one request, so the second came from the cache.
        assertEquals(1, server.requests().size)
    }

    @Test
    fun aFailedRequestShowsTheErrorAndRetryLoads() {
        // The loading view as the screens use it: showError(code) on failure, retry reloads.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val loadingView = LoadingView(activity, null)
        var loaded: LeagueOfLegendsNewsAdapter? = null
        // Reloads with forceRefresh = true and keeps the adapter in loaded. loaded stays null
        // until the retry button is clicked.
        loadingView.setOnRefreshClickListener(OneArgFunction { loaded = loadNews(forceRefresh = true); Unit })

        // With the shared server stopped, the load fails, and its error code then drives what the
        // loading view shows.
        StandInServer.stopShared()
        val failed = loadNews()
        assertEquals(WebsiteAdapter.NETWORK_ERROR, failed.error)
        loadingView.showError(failed.error)
        val message = loadingView.findViewById<TextView>(R.id.loading_message)
        val retry = loadingView.findViewById<Button>(R.id.loading_primary)
        assertEquals("Could not connect. Check your connection and try again.", message.text.toString())
        assertEquals("Retry", retry.text.toString())

        // Restarted before the retry so the forced reload can reach it. The field is reassigned so
        // tearDown uses the running instance.
        server = StandInServer.ensureStarted()
        retry.performClick()
        // loaded is set only by the refresh listener, so a non-null value shows the retry button
        // ran it.
        assertEquals(WebsiteAdapter.NO_ERROR, loaded!!.error)
        assertEquals(2, titles(loaded!!).size)
    }
}
