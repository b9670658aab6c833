/*
 * Loads a summoner's info and returns it wrapped in a Result, using a disk cache before the
 * network. get2 first tries the cached text under a key built from summonerId. Otherwise it
 * fetches the URL, decodes the reply's "data" field, parses it with Moshi into SummonerInfo, and
 * caches the decoded text. The two constructors take the same values in a different order, and
 * that order alone sets mode; mode 1 delegates to a new mode 0 loader.
 */
package com.dormetec.fenteria.summonerlookup.async

import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summonerlookup.SummonerInfo
import com.squareup.moshi.JsonDataException
import services.AppServices
import download.ApiClient
import reporting.ErrorReporter
import app.functions.ZeroArgFunction
import org.json.JSONObject
import app.ui3.DensityUtils
import java.io.IOException

class SummonerInfoLoader : ZeroArgFunction {
    // 0: load by puuid through the disk cache, 1: load through CustomApi
    @JvmField
    val mode: Int
    @JvmField
    val region: Region
    @JvmField
    val summonerId: String
    @JvmField
    val force: Boolean

    /**
     * Region first sets mode 1.
     */
    constructor(region: Region, summonerId: String, force: Boolean) {
        mode = 1
        this.region = region
        this.summonerId = summonerId
        this.force = force
    }

    /**
     * Id first sets mode 0, the only mode that does the loading.
     */
    constructor(summonerId: String, region: Region, force: Boolean) {
        mode = 0
        this.summonerId = summonerId
        this.region = region
        this.force = force
    }

    /**
     * Returns a Result of SummonerInfo typed as Any?; fetch and parse errors become Result.failure
     * instead of being thrown.
     */
    public override fun get2(): Any? {
        when (mode) {
            0 -> {
                val key = "_FetchSummonerInfo_byPuuid_moshi_$summonerId"
                // checkNotNull throws IllegalStateException when no disk cache exists; this
                // happens outside runCatching, so it reaches the caller.
                val cache = checkNotNull(AppServices.getInstance().diskCache)
                val url = ApiClient.summonerInfoByPuuidUrl(region, summonerId, force)
                val adapter = DensityUtils.moshi().adapter(SummonerInfo::class.java)
                // cached entries are used for up to 23 hours
                if (cache.putLong(key, 82800000L)) {
                    try {
                        // A null parse and ignored IOException or IllegalStateException fall
                        // through to the network, as does a reported JsonDataException.
                        val info = adapter.fromJson(cache.getString2(key))
                        if (info != null) {
                            return Result.success(info)
                        }
                    } catch (e: IOException) {
                    } catch (e: IllegalStateException) {
                    } catch (e: JsonDataException) {
                        ErrorReporter.getInstance().report(RuntimeException("Url: $url", e))
                    }
                }
                // The response's "data" field is decoded, parsed, and cached once it parses. A null
                // parse or any decode or parse error becomes a failure Result.
                return runCatching { ApiClient.fetchString(url, false) }.fold(
                    onSuccess = { body ->
                        try {
                            val data = DensityUtils.decrypt(JSONObject(body).optString("data"))
                            val info = adapter.fromJson(data)
                            if (info == null) {
                                Result.failure<SummonerInfo>(RuntimeException("Moshi returned null"))
                            } else {
                                // Stores the decoded text, the same form the cache read above
                                // parses, and only once Moshi has returned a value.
                                cache.putString(key, data)
                                Result.success(info)
                            }
                        } catch (e: Exception) {
                            Result.failure<SummonerInfo>(e)
                        }
                    },
                    onFailure = { Result.failure<SummonerInfo>(it) }
                )
            }
            // Region first (mode 1) names the same lookup; it is served by the puuid fetch above.
            else -> return SummonerInfoLoader(summonerId, region, force).get2()
        }
    }
}
