/*
 * Fetches one account's ranked stats over HTTP on OkHttp's callback threads, optionally asking the
 * server to refresh them first. run enqueues fetchStatsFromServer(force). A reply holding a
 * "token" starts trackStatUpdateProgress, which polls until progress reaches 1 or the server
 * answers 404, then fetches again without force. Results go through Callback, with null stats for
 * failures, and parseRankedStats turns the reply into per-champion rows plus a totals row. Each
 * request is added to the shared calls list under its lock, and stopThread blocks new requests
 * once runTask has run.
 */
package com.dormetec.fenteria.summonerlookup.async

import android.util.Log
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summonerlookup.riotdto.AggregatedStats
import com.dormetec.fenteria.summonerlookup.riotdto.ChampionStats
import com.dormetec.fenteria.summonerlookup.riotdto.RankedStat
import com.dormetec.fenteria.summonerlookup.riotdto.RankedStatsDto
import okhttp3.Call
import download.ApiClient
import reporting.ErrorReporter
import okhttp3.Request
import okhttp3.Callback as HttpCallback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.ui3.WorkerThread
import java.io.IOException
import java.util.Locale

/**
 * force only affects the first request; every Callback method is called from OkHttp's dispatcher
 * threads, not from this thread.
 */
class GetRankedStatsThread(
    private val accountId: String,
    private val region: Region,
    private val force: Boolean,
    private val callback: Callback
) : WorkerThread() {
    /**
     * Volatile because it is written by runTask and start but read inside HTTP callbacks running
     * on other threads.
     */
    @Volatile
    private var stopThread: Boolean = false
    /**
     * Every enqueued call is kept here so runTask can cancel the ones still pending.
     */
    private val calls = ArrayList<Call>()

    /**
     * onProgress gets -1 just before a forced request, 0 when a refresh token arrives, then the
     * server's fraction; onStatsLoaded gets null for network, parse and unexpected-status
     * failures.
     */
    interface Callback {
        fun onProgress(progress: Float)

        fun onError(errorCode: Int, json: JSONObject)

        fun onStatsLoaded(accountId: String, stats: RankedStatsDto?)
    }

    companion object {
        private const val TAG = "GetRankedStatsThread"

        @Throws(JSONException::class)
        fun parseRankedStats(resp: String): RankedStatsDto? {
            val j = JSONObject(resp)
            val stats = ArrayList<ChampionStats>()

            val statsJ = j.optJSONObject("stats") ?: return null
            // Tracks the longest per-champion array so the totals row has a slot for every index.
            var numRankedStats = 0
            for (k in statsJ.keys()) {
                val cid = Integer.parseInt(k)
                val d = statsJ.getJSONArray(k)

                val numStats = d.length()
                if (numStats > numRankedStats) {
                    numRankedStats = numStats
                }
                val rankedStats = arrayOfNulls<RankedStat>(numStats)
                for (i in 0 until numStats) {
                    val thing = d[i]
                    val rs: RankedStat = if (thing is JSONArray) {
                        // if this is a json array, we can assume it is specifying
                        // the match id as well
                        val matchId = thing[1]
                        // A non-string second element drops the match reference and keeps only the
                        // number.
                        if (matchId is String) {
                            RankedStat.StatWithMatchRef(matchId, thing.getLong(0))
                        } else {
                            RankedStat.Stat(thing.getLong(0))
                        }
                    } else {
                        RankedStat.Stat(d.getLong(i))
                    }
                    rankedStats[i] = rs
                }
                // The !! holds because the loop above assigned every index from 0 to numStats - 1.
                stats.add(ChampionStats(cid, AggregatedStats(rankedStats.map { it!! }.toTypedArray())))
            }

            if (!stats.isEmpty()) {
                // champion id 0 holds the totals over all champions
                val totals = arrayOfNulls<RankedStat>(numRankedStats)
                for (s in stats) {
                    val champStats = s.stats.raw
                    for (i in champStats.indices) {
                        val stat = champStats[i]
                        when (stat) {
                            is RankedStat.Stat -> {
                                // Plain stats are summed across champions at the same index, e.g.
                                // 3 and 5 at index 0 give a total of 8.
                                val n = stat.stat + (totals[i]?.stat ?: 0L)
                                totals[i] = RankedStat.Stat(n)
                            }
                            is RankedStat.StatWithMatchRef -> {
                                val currentMax = totals[i]
                                // Stats with a match reference keep the largest value and its
                                // match, e.g. 7 from match x and 9 from match y leave 9 with y.
                                if (currentMax == null || currentMax.stat < stat.stat) {
                                    totals[i] = stat
                                }
                            }
                        }
                    }
                }

                // The champion with the longest array fills every index, so this holds whenever
                // the loops above finish; otherwise it throws IllegalArgumentException.
                require(totals.indices.all { totals[it] != null }) { "null element found in $totals." }

                // Inserted at position 0 so the totals row comes before every champion row.
                stats.add(0, ChampionStats(0, AggregatedStats(totals.map { it!! }.toTypedArray())))
            }

            // Read after the stats, so a reply with stats but no dates still throws JSONException.
            val modifyDate = j.getLong("modifyDate")
            val lastTime = j.getLong("lastTime")

            return RankedStatsDto(stats, modifyDate, lastTime)
        }
    }

    // Stops the thread and cancels the requests that are still pending.
    public override fun runTask() {
        // Set first so that callbacks still in flight see it and enqueue no further requests.
        stopThread = true
        if (isAlive) {
            interrupt()
        }
        // Locks the same list that fetchStatsFromServer and trackStatUpdateProgress add to, so the
        // list cannot change while it is being iterated.
        synchronized(calls) {
            for (call in calls) {
                // Calls that are already canceled are left alone.
                if (!call.isCanceled()) {
                    call.cancel()
                }
            }
        }
    }

    fun fetchStatsFromServer(forceUpdate: Boolean) {
        if (stopThread) {
            return
        }

        val client = ApiClient.httpClient
        // Locale.US keeps the formatted digits ASCII; the last argument is 1 for a forced refresh
        // and 0 otherwise.
        val request = Request.Builder().url(String.format(Locale.US, ApiClient.rankedStatsUrlFormat, accountId, region.name, if (forceUpdate) 1 else 0)).build()
        if (forceUpdate) {
            callback.onProgress(-1f)
        }
        val httpCall = client.newCall(request)
        // Registered before enqueue so runTask can cancel it even if no response has come back
        // yet.
        synchronized(calls) { calls.add(httpCall) }
        httpCall.enqueue(object : HttpCallback {
            override fun onFailure(call: Call, e: IOException) {
                // a network failure is reported as no stats
                if (!call.isCanceled()) callback.onStatsLoaded(accountId, null)
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    // The body is read into a string before parsing because a response body can
                    // only be consumed once.
                    val body = response.body!!.string()
                    response.body!!.close()
                    try {
                        val j = JSONObject(body)
                        // A "token" means the server has begun a refresh; progress restarts at 0
                        // and polling takes over instead of returning stats.
                        if (j.has("token")) {
                            val token = j.getInt("token")
                            callback.onProgress(0f)
                            trackStatUpdateProgress(token)
                        } else {
                            val dto = parseRankedStats(body)
                            callback.onStatsLoaded(accountId, dto)
                        }
                    } catch (e: JSONException) {
                        // A malformed body is logged and reported as no stats.
                        Log.e(TAG, "", e)
                        callback.onStatsLoaded(accountId, null)
                    }

                } else {
                    // For a non-success status, a JSON body goes to onError and the method
                    // returns; any other body falls through to onStatsLoaded with null.
                    val e = IOException("Unexpected code $response")
                    ErrorReporter.getInstance().report(e)
                    try {
                        try {
                            val json = JSONObject(response.body!!.string())

                            // optInt yields 0 when the body has no "error" field.
                            val errorCode = json.optInt("error")

                            callback.onError(errorCode, json)
                            return
                        } catch (e1: JSONException) {
                            Log.e(TAG, "", e1)
                        }

                    } finally {
                        response.body!!.close()
                    }

                    Log.e(TAG, "Unexpected code $response")
                    callback.onStatsLoaded(accountId, null)
                    response.body!!.close()
                }
            }
        })
    }

    /**
     * Each reply enqueues the next poll at once, with no delay, so polling continues through
     * callbacks until progress is 1, a 404, an error, or a stop.
     */
    private fun trackStatUpdateProgress(token: Int) {
        if (stopThread) {
            return
        }

        val client = ApiClient.httpClient
        val request = Request.Builder().url(String.format(Locale.US, ApiClient.statUpdateProgressUrlFormat, token)).build()
        val httpCall = client.newCall(request)
        synchronized(calls) { calls.add(httpCall) }
        httpCall.enqueue(object : HttpCallback {
            override fun onFailure(call: Call, e: IOException) {
                // a network failure is reported as no stats
                if (!call.isCanceled()) callback.onStatsLoaded(accountId, null)
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val body = response.body!!.string()
                    response.body!!.close()
                    try {
                        val j = JSONObject(body)
                        val progress = j.getDouble("progress").toFloat()
                        callback.onProgress(progress)
                        // Only an exact 1.0 ends polling; any other value, including one above 1,
                        // polls again.
                        if (progress == 1f) {
                            fetchStatsFromServer(false)
                        } else {
                            trackStatUpdateProgress(token)
                        }
                    } catch (e: JSONException) {
                        Log.e(TAG, "", e)
                        callback.onStatsLoaded(accountId, null)
                    }

                } else {
                    // A 404 for the token ends polling and fetches the finished stats without
                    // forcing another refresh.
                    if (response.code == 404) {
                        response.body!!.close()
                        fetchStatsFromServer(false)
                    } else {
                        val e = IOException("Unexpected code $response")
                        ErrorReporter.getInstance().report(e)
                        try {
                            try {
                                val json = JSONObject(response.body!!.string())

                                val errorCode = json.optInt("error")

                                callback.onError(errorCode, json)
                                return
                            } catch (e1: JSONException) {
                                Log.e(TAG, "", e1)
                            }

                        } finally {
                            response.body!!.close()
                        }

                        Log.e(TAG, "Unexpected code $response")
                        callback.onStatsLoaded(accountId, null)
                        response.body!!.close()
                    }
                }
            }
        })
    }

    /**
     * run only enqueues the first request and returns; the rest of the work happens in OkHttp
     * callbacks.
     */
    override fun run() {
        fetchStatsFromServer(force)
    }

    /**
     * Synchronized on this thread object; clearing the flag lets the first fetch in run go ahead
     * after an earlier runTask.
     */
    @Synchronized
    override fun start() {
        this.stopThread = false
        super.start()
    }
}
