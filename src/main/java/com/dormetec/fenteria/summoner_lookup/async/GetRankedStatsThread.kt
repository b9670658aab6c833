/*
 * Fetches ranked stats for one account and region from a stats server and reports the outcome
 * through Callback. run issues requestStats; if the server answers with a token instead of stats,
 * trackStatUpdateProgress keeps asking for progress, forwarding each value, and re-requests the
 * stats without force once progress reaches 1 or the token is gone. Successful stat JSON is turned
 * by fetchRankedStats into one entry per champion plus a grand-total entry with id 0. Each issued
 * call is stored in calls so that cancel can stop pending ones, and stopThread stops new requests
 * and failure callbacks after cancelling.
 */
package com.dormetec.fenteria.summoner_lookup.async

import android.util.Log
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summoner_lookup.riotdto.AggregatedStats
import com.dormetec.fenteria.summoner_lookup.riotdto.ChampionStats
import com.dormetec.fenteria.summoner_lookup.riotdto.RankedStats
import com.google.firebase.crashlytics.FirebaseCrashlytics
import common.app.core.util.CancellableThread
import common.app.core.util.HttpClientProvider
import java.io.IOException
import java.net.URLEncoder
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import u.b0
import u.d0
import u.f
import u.g

class GetRankedStatsThread(
    private val accountId: String,
    private val region: Region,
    private val force: Boolean,
    private val callback: Callback
) : CancellableThread() {

    interface Callback {
        /**
         * This method is called when stats are loaded
         * @param stats the stats fetched by the Api (null if failure)
         */
        fun onStatsLoaded(accountId: String, stats: RankedStats?)

        /**
         * This method is called as we await for stats to be loaded.
         *
         * @param percent A percent between 0 and 1 indicating the progress.
         * If value is -1, the progress is not known yet
         */
        fun onProgress(percent: Float)

        /**
         * This method is called if the server responds with an application error.
         *
         * @param error The error code
         * @param msg The error response
         */
        fun onError(error: Int, msg: JSONObject)
    }

    /**
     * Written by cancel and start on other threads and read inside response handlers, so it is
     * volatile.
     */
    @Volatile
    private var stopThread = false

    /**
     * Holds every call issued by both request methods, guarded by synchronized(calls) because
     * cancel iterates it from another thread; entries are never removed, so the list grows with
     * each poll.
     */
    private val calls = ArrayList<f>()

    /**
     * The flag is set first so that handlers running afterwards skip failure callbacks and any
     * further request returns early; then each stored call for which c.D() is false gets cancel().
     */
    override fun cancel() {
        stopThread = true
        if (isAlive) {
            interrupt()
        }
        synchronized(calls) {
            for (c in calls) {
                val isCanceled = c.D()

                if (!isCanceled) {
                    c.cancel()
                }
            }
        }
    }

    /**
     * Builds the query from the URL-encoded account id, the region enum name and force as 1 or 0;
     * with forceWait true, onProgress(-1) reports unknown progress before the call is queued.
     */
    fun requestStats(forceWait: Boolean) {
        if (stopThread) return

        val client = HttpClientProvider.getClient()

        val request = b0.a().f(
            String.format(
                Locale.US,
                "http://stats-api.example/api3/get-stats-by-account?aid=%s&r=%s&force=%d",
                URLEncoder.encode(accountId, "UTF-8"), region.name, if (forceWait) 1 else 0
            )
        ).a()

        if (forceWait) {
            callback.onProgress(-1f)
        }

        val call = client.a(request)
        // Stored before call.a queues it, so a cancel that arrives while the request is in flight
        // can still reach it.
        synchronized(calls) { calls.add(call) }
        call.a(object : g {
            override fun b(call: f, e: IOException) {
                // Failed requests are reported with null stats
                if (!stopThread) {
                    callback.onStatsLoaded(accountId, null)
                }
            }

            override fun a(call: f, response: d0) {
                // On a non-success status the error is recorded, and the body is parsed as JSON so
                // its "error" int (0 if absent) goes to onError; only a body that is not JSON
                // falls through to logging and null stats.
                if (!response.e()) {
                    FirebaseCrashlytics.getInstance().recordException(IOException("Unexpected code $response"))
                    try {
                        val j = JSONObject(response.n!!.l())
                        callback.onError(j.optInt("error"), j)
                        return
                    } catch (e: JSONException) {
                        Log.e(TAG, "", e)
                    } finally {
                        response.n!!.close()
                    }

                    Log.e(TAG, "Unexpected code $response")

                    // Respond with null stats so the caller still sees the failure
                    callback.onStatsLoaded(accountId, null)
                    response.n!!.close()
                } else {
                    // The body is read once into a string and closed before parsing, so both the
                    // token and the stats branches work from resp.
                    val resp = response.n!!.l()
                    response.n!!.close()

                    try {
                        val j = JSONObject(resp)
                        // A "token" means the server is still updating the stats, so progress
                        // starts at 0 and polling begins instead of delivering stats.
                        if (j.has("token")) {
                            val token = j.getInt("token")
                            callback.onProgress(0f)
                            trackStatUpdateProgress(token)
                        } else {
                            val stats = fetchRankedStats(resp)
                            callback.onStatsLoaded(accountId, stats)
                        }
                    } catch (e: JSONException) {
                        Log.e(TAG, "", e)
                        callback.onStatsLoaded(accountId, null)
                    }
                }
            }
        })
    }

    /**
     * Asks for the progress of the given token; each successful answer reports progress and issues
     * the next request, so polling runs as a chain of queued calls rather than a loop, with no
     * delay between them.
     */
    private fun trackStatUpdateProgress(token: Int) {
        if (stopThread) return

        val client = HttpClientProvider.getClient()

        val request = b0.a().f(
            String.format(Locale.US, "http://stats-api.example/api3/get-stats-wait-for-progress?t=%d", token)
        ).a()

        val call = client.a(request)
        synchronized(calls) { calls.add(call) }
        call.a(object : g {
            override fun b(call: f, e: IOException) {
                // Failed requests are reported with null stats
                if (!stopThread) {
                    callback.onStatsLoaded(accountId, null)
                }
            }

            override fun a(call: f, response: d0) {
                if (!response.e()) {
                    // Token is gone, request the stats again
                    if (response.k == 404) {
                        response.n!!.close()
                        requestStats(false)
                        return
                    }

                    FirebaseCrashlytics.getInstance().recordException(IOException("Unexpected code $response"))
                    try {
                        val j = JSONObject(response.n!!.l())
                        callback.onError(j.optInt("error"), j)
                        return
                    } catch (e: JSONException) {
                        Log.e(TAG, "", e)
                    } finally {
                        response.n!!.close()
                    }

                    Log.e(TAG, "Unexpected code $response")

                    // Respond with null stats so the caller still sees the failure
                    callback.onStatsLoaded(accountId, null)
                    response.n!!.close()
                } else {
                    val resp = response.n!!.l()
                    response.n!!.close()

                    try {
                        val j = JSONObject(resp)
                        val progress = j.getDouble("progress").toFloat()
                        callback.onProgress(progress)

                        // The exact float comparison means only a progress of exactly 1 ends
                        // polling: 0.5 polls again, while 1.0 re-requests the stats with force=0
                        // to fetch the finished result.
                        if (progress != 1f) {
                            trackStatUpdateProgress(token)
                        } else {
                            requestStats(false)
                        }
                    } catch (e: JSONException) {
                        Log.e(TAG, "", e)
                        callback.onStatsLoaded(accountId, null)
                    }
                }
            }
        })
    }

    /**
     * Only the first request runs here; everything after continues inside the response handlers.
     */
    override fun run() {
        requestStats(force)
    }

    @Synchronized
    override fun start() {
        // Cleared before starting so the thread does not stop early because of an earlier cancel.
        stopThread = false
        super.start()
    }

    companion object {
        private val TAG = GetRankedStatsThread::class.java.simpleName

        @Throws(JSONException::class)
        fun fetchRankedStats(resp: String): RankedStats? {
            lateinit var stats: AggregatedStats

            val StatObj = JSONObject(resp)
            val list = ArrayList<ChampionStats>()

            val statsJson = StatObj.optJSONObject("stats") ?: return null

            val keysIt = statsJson.keys()
            // Tracks the longest champion array so the grand total has a slot for every index.
            var toSize = 0
            while (keysIt.hasNext()) {
                val k = keysIt.next()
                val champId = Integer.parseInt(k)
                val t = statsJson.getJSONArray(k)
                if (t.length() >= toSize) {
                    toSize = t.length()
                }

                // Each element is kept as a Long or a LongArray, so AggregatedStats receives a
                // mixed raw array.
                val array = Array(t.length()) {
                    when (val o = t[it]) {
                        is JSONArray -> {
                            LongArray(o.length()) { i -> o.getLong(i) }
                        }
                        else -> t.getLong(it)
                    }
                }
                stats = AggregatedStats(array)
                list.add(ChampionStats(champId, stats))
            }

            if (list.isNotEmpty()) {
                // add the grand total
                val grandTotal = arrayOfNulls<Any>(toSize)

                // Long slots are summed across champions, while LongArray slots keep the first two
                // values of the champion with the largest first value, for example [3,7] and [5,2]
                // give [5,2]; a slot starts at [0,0], so a first value of 0 or less never replaces
                // it.
                list.forEach { championStats ->
                    val raw = championStats.stats.raw
                    raw.forEachIndexed { it, v ->
                        if (v is Long) {
                            if (grandTotal[it] == null) {
                                grandTotal[it] = 0L
                            }
                            grandTotal[it] = grandTotal[it] as Long + v
                        } else if (v is LongArray) {
                            var stat = grandTotal[it] as? LongArray
                            if (stat == null) {
                                stat = LongArray(2) { 0L }
                                grandTotal[it] = stat
                            }
                            if (stat[0] < v[0]) {
                                stat[0] = v[0]
                                stat[1] = v[1]
                            }
                        }
                    }
                }
                // requireNoNulls throws IllegalArgumentException if any slot was never filled.
                stats = AggregatedStats(grandTotal.requireNoNulls())
                list.add(ChampionStats(0, stats))
            }

            // Both fields are required, and a missing one throws JSONException, which callers in
            // this class catch and report as null stats.
            val modifyDate = StatObj.getLong("modifyDate")
            val lastTime = StatObj.getLong("lastTime")

            return RankedStats(list, modifyDate, lastTime)
        }
    }

}
