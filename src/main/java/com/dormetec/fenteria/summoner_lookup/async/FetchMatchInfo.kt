package com.dormetec.fenteria.summoner_lookup.async

import android.util.Log
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summoner_lookup.riotdto.MatchDetail
import services.AppServices
import shared.app.core.util.ChampionTagUtils
import app.shared.core.util.DisplayUtils
import java.io.IOException

class FetchMatchInfo(private val region: Region, private val matchId: Long, private val includeTimeline: Boolean)
    : Function0<MatchDetail?> {
    override fun invoke(): MatchDetail? {
        // The key holds region, match id and the includeTimeline variant, so each variant has its
        // own cache entry.
        val key = "_GetMatchInfoThread_" + region.name + matchId + (if (includeTimeline) "_timeline" else "")
        // Throws IllegalStateException outside any try if the cache is absent, so it reaches the
        // caller.
        val config = checkNotNull(AppServices.GlobalsConfig.getInstance().responseCache)
        val url = ChampionTagUtils.getMatchUrl(region, matchId, includeTimeline)
        val gson = DisplayUtils.jsonProvider.getGson()
        // cached responses stay valid for 23 hours
        if (config.hasValidEntry(key, 23 * 60 * 60 * 1000L)) {
            try {
                return gson.d(config.read(key), MatchDetail::class.java)
            } catch (err: IOException) {
                // fall through to a fresh fetch
            } catch (err: IllegalStateException) {
                // fall through to a fresh fetch
            }
        }
        var ret: MatchDetail?
        try {
            val response = ChampionTagUtils.fetch(url, false)
            ret = gson.d(response, MatchDetail::class.java)
            // Written only after parsing succeeds, so a response that fails to parse is never
            // cached.
            config.write(key, response)
        } catch (err: IOException) {
            Log.e(CustomApi.TAG, "", err)
            ret = null
        }
        return ret
    }
}
