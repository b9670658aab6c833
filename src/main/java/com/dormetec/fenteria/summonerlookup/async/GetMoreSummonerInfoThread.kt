/*
 * Fetches extra data for a batch of summoners off the main thread and reports each result through
 * a Callback. League info for each summoner id comes through a WebsiteAdapterLoader, ranked stats
 * for each summoner id through enqueued OkHttp calls, and display names for each puuid through
 * coroutines on the IO dispatcher. run only queues this work and returns, so results arrive later
 * on loader, OkHttp or coroutine threads, not on this thread. stopThread, the calls list and lock
 * are shared between this thread, those callbacks and callers of cancelAll.
 */
package com.dormetec.fenteria.summonerlookup.async

import android.util.Log
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.summonerlookup.riotdto.RankedStatsDto
import com.dormetec.fenteria.summonerlookup.websiteadapter.LeagueInfoWebsiteAdapter
import download.ApiProvider
import download.ApiUrls
import http.HttpRequestBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Response
import org.json.JSONException
import reporting.ErrorReporter
import java.io.IOException
import java.util.Locale

class GetMoreSummonerInfoThread(
    private val sumIds: List<String>, private val puuids: List<String>, private val region: Region,cb:  Callback

) : Thread() {

    interface Callback {

        fun onRankedStatsLoaded(loadedSummonerIds: String, rankedStats: RankedStatsDto?)

        fun onLeagueInfoLoaded(summonerId: String, rankedStats: List<*>?)

        fun onPlayerNameLoaded(sumId: String, sumName: String)
    }

    private val callback = cb

    /**
     * SupervisorJob keeps one failed name lookup from cancelling the other lookups launched in
     * this scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * start and cancelAll write this and run and the OkHttp callbacks read it, all on different
     * threads, hence volatile.
     */
    @Volatile
    private var stopThread: Boolean = false
    private val calls = ArrayList<Call>()

    private val loader = WebsiteAdapterLoader()
    /**
     * This lock is held while a call is checked and enqueued and while cancelAll cancels. So each
     * call is either in calls when cancelAll runs or is never enqueued.
     */
    private val lock = Any()

    companion object {
        private val TAG = "GetMoreSummonerInfoThread"
    }

    fun cancelAll() {
        synchronized(lock) {
            if (isAlive) {
                stopThread = true
                interrupt()
            }

            for (call in calls) {
                if (!call.isCanceled()) {
                    call.cancel()
                }
            }
            loader.cancelAll()
        }

        // Cancel the coroutine
        coroutineScope.cancel()
    }

    /**
     * Only error == -1 counts as success. Any other value drops the result, and onLeagueInfoLoaded
     * is not called for that summoner.
     */
    private fun deliverLeagueInfo(adapter: WebsiteAdapter) {
        if (adapter.error == -1) {
            val client = adapter as LeagueInfoWebsiteAdapter
            val futureResult = client
            val result = futureResult.data as List<*>?
           callback.onLeagueInfoLoaded(client.sumId(), result)
        }
    }

    override fun run() {
        if (stopThread) return

        // Load league info here
        for (sumId in sumIds) {
            loader.load(
                LeagueInfoWebsiteAdapter(sumId)
                ,
                String.format(
                   Locale.US, ApiUrls.LEAGUE_INFO_URL, sumId, region.name)
                ,
                null
            )
        }
        loader.addOnLoadedListener { adapter ->
            deliverLeagueInfo(adapter)
        }
        loader.startLoading()

        // Load ranked stats here
        for (sumId in sumIds) {
            if (stopThread) return
            val request: HttpRequestBuilder =
                HttpRequestBuilder().url(String.format(Locale.US, ApiUrls.RANKED_STATS_URL, sumId, region.name, 0))
            val c: Call = ApiProvider.client().newCall(request.build())
            synchronized(lock) {
                if (!stopThread) {
                    calls.add(c)
                    c.enqueue(
                        object : okhttp3.Callback {
                            override fun onFailure(call: Call, e: IOException) {
                               callback.onRankedStatsLoaded(sumId, null)
                            }

                            override fun onResponse(call: Call, response: Response) {
                                val body = response.body
                                // A response that arrives after cancelAll is dropped without a
                                // callback; only its body is closed.
                                if (stopThread) {
                                    body?.close()
                                    return
                                }
                                if (!response.isSuccessful) {
                                    // A 404 counts as no ranked data. It is not logged or
                                    // reported, but like any other failure it still yields a null
                                    // result.
                                    if (response.code != 404) {
                                        Log.e(TAG, "", IOException("Unexpected code $response"))
                                        ErrorReporter.get()
                                            .report(IOException("Unexpected code $response"))
                                    }
                                   callback.onRankedStatsLoaded(sumId, null)
                                    body?.close()
                                    return
                                }

                                var summonersRankedStats: RankedStatsDto? = null
                                try {
                                    // A null body is parsed as an empty string. A JSONException is
                                    // logged and leaves the result null.
                                    summonersRankedStats = GetRankedStatsThread.parseRankedStats(body?.string()?:"")
                                } catch (e: JSONException) {
                                    Log.e(TAG, "", e)
                                }
                               callback.onRankedStatsLoaded(sumId, summonersRankedStats)
                                body?.close()
                            }
                        })
                }
            }
        }

        // Load player names here
        for (puuid in puuids) {
            if (stopThread) return
            // Lookup failures are ignored. Only a successful account gives a name, in
            // gameName#tagLine form, and it is passed with the puuid in the sumId slot.
            coroutineScope.launch {
                val response = CustomApi.fetchAccountByPuuid(puuid, region)
                response.onSuccess { account ->
                   callback.onPlayerNameLoaded(puuid, "${account.gameName}#${account.tagLine}")
                }
            }
        }
    }

    @Synchronized
    override fun start() {
        stopThread = false
        super.start()
    }
}
