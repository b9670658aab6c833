/*
 * Decodes a summoner lookup response into SummonerInfo, either from a JSON envelope or from stored
 * JSON text. parseResponse checks for an error field first: on error it keeps the envelope and
 * reports the code, otherwise it gunzips the data string and hands it to deserialize. serialize
 * and deserialize use the same Gson instance, so stored text round-trips through both. lastQuery
 * and isOfflineOnly are caller-set state that this class only records.
 */
package com.dormetec.fenteria.summoner_lookup.website_adapter

import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.summoner_lookup.SummonerInfo
import com.dormetec.fenteria.summoner_lookup.SummonerLookupQuery

import app.shared.core.util.DisplayUtils
import com.google.gson.Gson

class SummonerInfoWebAdapter : WebsiteAdapter<SummonerInfo>() {
    private var summonerInfo : SummonerInfo? = null
    var lastQuery : SummonerLookupQuery? = null
        private set
    var errorJson : org.json.JSONObject? = null
        private set
    var isOfflineOnly = false
        private set
    private val gson : Gson = DisplayUtils.getGson()

    fun setLastQuery(accountId: String?, query: String?, explicitRegion: String?) {
        lastQuery = SummonerLookupQuery(accountId, query, explicitRegion)
    }

    /**
     * One-way flag; nothing here clears it.
     */
    fun markOfflineOnly() {
        isOfflineOnly = true
    }

    @Throws(org.json.JSONException::class)
    override fun parseResponse(s: String) {
        // Throws JSONException if s is not a JSON object, or if error or data is missing or of the
        // wrong type.
        val response = org.json.JSONObject(s)
        if (response.has("error")) {
            errorJson = response
            val t = response.getInt("error")
            // The server's integer code is passed to setError unmapped.
            setError(t)
        } else {
            // Cleared so that a success after an earlier error leaves no stale error details.
            errorJson = null
            // the payload arrives gzipped
            deserialize(DisplayUtils.gunzip(response.getString("data")))
        }
    }

    override fun deserialize(s: String) {
        // Gson returns null for empty input, which is reported as an error; get would then throw.
        summonerInfo = gson.fromJson(s, SummonerInfo::class.java)
        if (summonerInfo == null) {
            setError(8388608)
        }
    }

    override fun serialize(): String {
        return gson.toJson(summonerInfo)
    }

    override fun get(): SummonerInfo {
        // Throws IllegalStateException until deserialize has produced a value.
        return checkNotNull(summonerInfo)
    }


    companion object {
        const val API_REMOVED = 5000
        const val API_UNAVAILABLE = 5001
        const val ERROR_ERROR_WITH_RIOT = 200
        const val ERROR_GZIP_UNZIP = 300
        const val ERROR_NO_SUMMONER_NAME = 10
        const val ERROR_SUMMONER_NOT_FOUND = 100
        const val ERROR_TOO_MANY_REQUESTS = 1000
        const val ERROR_UNKNOWN_REGION = 11
        const val NO_STATS = 1002
        private const val TAG = "SummonerInfoWebAdapter"
    }
}
