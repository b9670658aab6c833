/*
 * Fetches the current game of one summoner in one region, passes the response with
 * CurrentGameInfo::class.java to the JSON provider's d, and pairs the result with the region in a
 * GetInGameInfoResult. The work runs synchronously when invoked, so the caller chooses the thread.
 * Any failure yields null.
 */
package com.dormetec.fenteria.summoner_lookup.async

import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summoner_lookup.SummonerProfileFragment
import com.dormetec.fenteria.summoner_lookup.riotdto.CurrentGameInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import shared.app.core.util.ChampionTagUtils
import app.shared.core.util.DisplayUtils
import java.io.IOException

class FetchInGameInfo(private val summonerId: String, private val region: Region)
    : Function0<SummonerProfileFragment.GetInGameInfoResult?> {
    override fun invoke(): SummonerProfileFragment.GetInGameInfoResult? {
        try {
            val response = ChampionTagUtils.fetch(ChampionTagUtils.getCurrentGameUrl(summonerId, region), false)
            val currentGameInfo = DisplayUtils.jsonProvider.getGson().d(response,
                    CurrentGameInfo::class.java)
            return SummonerProfileFragment.GetInGameInfoResult(region, currentGameInfo)
        } catch (err: IOException) {
            // Network errors yield no result.
        } catch (err: Exception) {
            // Only exceptions other than IOException reach here, because IOException is caught
            // first; they are recorded with Crashlytics, and the method still returns null.
            FirebaseCrashlytics.getInstance().recordException(err)
        }
        return null
    }
}
