/*
 * Parses a summoner lookup response envelope: one holding an "error" key is kept as errorJson and
 * its code goes to setError, otherwise the "data" string is decrypted and deserialized by Moshi
 * into a SummonerInfo. getData then returns that result, so a successful parse must come first.
 * The adapter also records the last lookup query and an offline-only flag for its callers.
 */
package com.dormetec.fenteria.summonerlookup.websiteadapter

import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.summonerlookup.SummonerInfo
import com.dormetec.fenteria.summonerlookup.SummonerLookupQuery
import com.squareup.moshi.JsonAdapter
import app.ui3.DensityUtils
import org.json.JSONObject

class SummonerInfoWebAdapter : WebsiteAdapter() {
    private val adapter: JsonAdapter<SummonerInfo> = DensityUtils.moshi().adapter(SummonerInfo::class.java)
    private var summonerInfo: SummonerInfo? = null

    var lastQuery: SummonerLookupQuery? = null
        private set

    var isOfflineOnly = false
        private set

    fun setLastQuery(region: Region, opgg_region: String?, encodedName: String?, name: String?) {
        lastQuery = SummonerLookupQuery(region, opgg_region, encodedName, name)
    }

    var errorJson: JSONObject? = null
        private set

    /**
     * One-way switch: no shown code sets the flag back to false.
     */
    fun setOfflineOnly() {
        isOfflineOnly = true
    }

    override fun parseVersioned(content: String) {
        val obj = JSONObject(content)
        if (obj.has("error")) {
            errorJson = obj
            val errCode = obj.getInt("error")
            setError(if (errCode == -1) -1 else errCode)
        } else {
            // Cleared so that a successful parse does not leave an earlier error envelope in
            // place.
            errorJson = null
            val content = obj.getString("data")
            parseContent(DensityUtils.decrypt(content))
        }
    }

    override fun parseContent(content: String) {
        summonerInfo = adapter.fromJson(content)
        if (summonerInfo == null) {
            setError(WebsiteAdapter.UNKNOWN_ERROR)
        }
    }

    /**
     * Throws IllegalStateException while summonerInfo is null, such as before any parse or after
     * Moshi returned null.
     */
    override fun getData(): SummonerInfo = checkNotNull(summonerInfo)

    override fun getUrl(): String = adapter.toJson(summonerInfo)

    companion object {
        private val TAG = "SummonerInfoWebAdapter"
    }
}
