/*
 * Builds summoner lookup addresses: by puuid through ApiClient, by name with a format string here,
 * where explicit becomes the force parameter, 1 when true and 0 otherwise.
 */
package app.api

import download.ApiClient
import java.util.Locale

/** Summoner lookup addresses: by puuid, account id, Riot id (name#tag) or name. */
object SummonerUrls {
    const val accountIdUrlFormat = "https://api.example/api3/summoner?accountId=%s&region=%s&force=%d"
    const val riotIdUrlFormat = "https://api.example/api3/summoner?riotId=%s&tag=%s&region=%s&force=%d"

    @JvmStatic
    fun fetchByPuuid(region: Any, puuid: String, explicit: Boolean): String = ApiClient.summonerInfoByPuuidUrl(region, puuid, explicit)

    /**
     * Locale.US keeps the force digit ASCII whatever the device locale.
     */
    @JvmStatic
    fun fetchByQuery(region: Any, query: String, explicit: Boolean): String =
        String.format(Locale.US, "https://api.example/api3/summoner?name=%s&region=%s&force=%d", query, region, if (explicit) 1 else 0)
}
