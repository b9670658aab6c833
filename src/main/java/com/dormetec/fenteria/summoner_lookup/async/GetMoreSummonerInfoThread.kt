/*
 * Runs a background thread with two steps for a list of summoner ids. First it queues one league
 * adapter per id on a shared loader and loads them all. Then it sends one asynchronous stats
 * request per id, and the Callback receives each result. The volatile stopThread flag and the
 * calls list are shared with cancelAll, which may run on another thread.
 */
package com.dormetec.fenteria.summoner_lookup.async

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.summoner_lookup.riotdto.LeaguePosition
import com.dormetec.fenteria.summoner_lookup.riotdto.RankedStats
import com.dormetec.fenteria.summoner_lookup.website_adapter.LeagueInfoWebsiteAdapter
import shared.app.core.util.HttpClientProvider
import org.json.JSONException
import java.io.IOException
import java.util.Locale
import u.a0
import u.b0
import u.d0
import u.f
import u.g

class GetMoreSummonerInfoThread(private val sumIds: List<String>, private val region: Region, private val callback: Callback):
    Thread() {

    /**
     * Holds every stats call made in run. Both adding and iterating happen under this list's lock,
     * so cancelAll never walks the list while run is adding to it.
     */
    private val calls = ArrayList<f>()

    /**
     * Volatile, so a value set by cancelAll is seen by the run loop and by the response overrides.
     */
    @Volatile
    private var stopThread = false

    private val loader = WebsiteAdapterLoader()

    /**
     * Calls for which D() is true are left alone. The rest are cancelled, as is the league
     * loader.
     */
    fun cancelAll() {
        // Only a live thread is flagged and interrupted. Before start or after run returns,
        // cancelAll only walks the calls and cancels the loader.
        if (isAlive) {
            stopThread = true
            interrupt()
        }

        synchronized(calls) {
            for (call in calls) {
                if (!call.D()) {
                    call.cancel()
                }
            }
        }

        loader.cancel()
    }

    override fun run() {
        // Catches a cancelAll that arrived after start cleared the flag. Nothing has been queued
        // yet, so returning here needs no cleanup.
        if (stopThread) return

        // fetch league
        for (id in sumIds) {
            loader.add(
                LeagueInfoWebsiteAdapter(id),
                String.format(Locale.US, "http://summoner-api.example/api3/get-league-by-summoner?id=%s&r=%s",
                    id, region.name),
                null
            )
        }

        // Only adapters with status -1 are reported. The cast is sound because every adapter added
        // above is a LeagueInfoWebsiteAdapter.
        loader.setOnLoadedListener(object: OnLoadedListener {
            override fun onLoaded(adapter: WebsiteAdapter<Any>) {
                if (adapter.getStatus() == -1) {
                    val leagueAdapter = adapter as LeagueInfoWebsiteAdapter
                    val leagueInfo = leagueAdapter.getData() as List<LeaguePosition>
                    callback.onLeaguePositionsLoaded(leagueAdapter.getSumId(), leagueInfo)
                }
            }
        })

        loader.load()

        // fetch stats
        for (sumId in sumIds) {
            // Checked once per id, so a cancel stops new requests. Calls that were already queued
            // are left to cancelAll.
            if (stopThread) return

            val reqBuilder = b0.a()
            val url = String.format(Locale.US,
                "http://summoner-api.example/api3/get-stats-by-summoner?id=%s&r=%s&force=%d",
                sumId, region.name, 0)
            reqBuilder.f(url)
            val request = reqBuilder.a()

            val call = HttpClientProvider.instance.getClient().a(request)
            // The call is recorded before it is enqueued, so a cancelAll that runs after this
            // point can reach it.
            synchronized(calls) {
                calls.add(call)
            }

            (call as a0).a(object: g {
                // If the thread was stopped, the body is closed and the Callback is not told.
                // Otherwise each id gets exactly one onRankedStatsLoaded call from this override.
                override fun a(call: f, response: d0) {
                    if (stopThread) {
                        response.n?.close()
                        return
                    }

                    var stats: RankedStats? = null

                    // When e() is false, a k other than 404 is logged and recorded. In every such
                    // case the body is closed and the stats are reported as null, so a 404 reaches
                    // the caller silently.
                    if (!response.e()) {
                        if (response.k != 404) {
                            Log.e(TAG, "",
                                IOException("Unexpected code $response"))
                            FirebaseCrashlytics.getInstance().recordException(
                                IOException("Unexpected code $response"))
                        }
                        response.n?.close()
                        callback.onRankedStatsLoaded(sumId, null)
                        return
                    } else {
                        try {
                            // A missing body is read as an empty string. A JSONException leaves
                            // stats null, and null is still passed on.
                            val body = response.n?.l() ?: ""
                            stats = GetRankedStatsThread.parseRankedStats(body)
                        } catch (e: JSONException) {
                            Log.e(GetMoreSummonerInfoThread.TAG, "", e)
                        }

                        callback.onRankedStatsLoaded(sumId, stats)
                        response.n?.close()
                    }
                }

                // On an IOException the id is reported with null stats, so the caller still hears
                // about it.
                override fun b(call: f, e: IOException) {
                    callback.onRankedStatsLoaded(sumId, null)
                }
            })
        }
    }

    /**
     * Clears stopThread before the thread starts, so a flag left by an earlier cancelAll does not
     * end the new run at once.
     */
    @Synchronized
    override fun start() {
        stopThread = false
        super.start()
    }

    companion object {
        private val TAG = GetMoreSummonerInfoThread::class.java.simpleName
    }

    interface Callback {
        fun onRankedStatsLoaded(sumId: String, stats: RankedStats?)
        fun onLeaguePositionsLoaded(sumId: String, info: List<LeaguePosition>)
    }
}
