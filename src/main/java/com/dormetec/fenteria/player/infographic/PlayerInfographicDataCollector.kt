/*
 * Gathers the data a player infographic needs and keeps it between calls. fetchAllData records the
 * level, then runs three suspending fetches one after another: player stats through a
 * WebsiteAdapterLoader, then summoner info and challenge data through CustomApi, each writing its
 * own field. Once the stats succeeded and a summoner result exists, the collector is marked
 * complete, and later calls skip fetching unless forceRefetch is set. buildResult packs the fields
 * into PlayerInfographicData.
 */
package com.dormetec.fenteria.player.infographic

import parsers.PlayerStatsAdapter
import app.infographic.LoadedResumer
import app.infographic.PlayerInfographicData
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.riot.client.PlayerChallengeData
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.summonerlookup.async.CustomApi
import services.AppServices
import download.ApiClient
import kotlinx.coroutines.suspendCancellableCoroutine
import org.threeten.bp.Duration

internal class PlayerInfographicDataCollector {
    var complete = false

    private var summonerLevel: Int? = null

    private var statsResult: Result<com.dormetec.fenteria.player.PlayerStatsDataDto>? = null

    var statsLoader: WebsiteAdapterLoader? = null

    private var summonerResult: Result<com.dormetec.fenteria.summonerlookup.SummonerInfo>? = null

    private var challengeData: PlayerChallengeData? = null

    /**
     * Throws IllegalArgumentException if the level, stats or summoner result is still null; only
     * the challenge data may be missing. The level passed to fetchAllData fills year.
     */
    fun buildResult(): PlayerInfographicData {
        return PlayerInfographicData(
            year = requireNotNull(summonerLevel),
            playerStatsData = requireNotNull(statsResult),
            summonerInfo = requireNotNull(summonerResult),
            allPlayerChallengeInfo = challengeData
        )
    }

    suspend fun fetchAllData(
        summonerName: String,
        summonerLevel: Int,
        region: Region,
        forceRefetch: Boolean
    ): PlayerInfographicData {
        // The arguments are ignored on this path, so a complete collector returns its earlier data
        // even when given a different summoner name or region.
        if (complete && !forceRefetch) {
            return buildResult()
        }

        this.summonerLevel = summonerLevel

        fetchPlayerStatsData(
            summonerName = summonerName,
            forceRefetch = forceRefetch
        )

        fetchSummonerInfo(
            summonerName = summonerName,
            region = region,
            forceRefetch = forceRefetch
        )

        fetchPlayerChallengeData(
            summonerName = summonerName,
            region = region
        )

        // Only the stats have to succeed; the summoner info just has to be present.
        val stats = statsResult
        // A failed summoner Result is still non-null and so completes the collector. That failure
        // is then kept until a forced refetch.
        if (stats != null && stats.isSuccess && summonerResult != null) {
            complete = true
        }

        return buildResult()
    }

    /**
     * Loads the a3 player stats through a [WebsiteAdapterLoader] and suspends
     * until the loader reports back.
     */
    private suspend fun fetchPlayerStatsData(summonerName: String, forceRefetch: Boolean) {
        // Suspends until LoadedResumer resumes the continuation. The loader is given a cache
        // duration of six hours, which is 21,600,000 ms.
        statsResult = suspendCancellableCoroutine { cont ->
            val adapterLoader = WebsiteAdapterLoader().apply {
                context = AppServices.getInstance().context
                keepScreenOn = true
                cacheDuration = Duration.ofHours(6).toMillis()
            }

            val adapter = PlayerStatsAdapter()
            adapterLoader.addAdapter(
                adapter,
                ApiClient.PLAYER_STATS_URL_FORMAT.format(summonerName),
                "a3_psg2_puuid@" + summonerName
            )

            adapterLoader.setOnLoadedListener(LoadedResumer(cont, 0))
            adapterLoader.load(forceRefetch)

            // Each call stores its new loader here, replacing the one from any earlier fetch.
            statsLoader = adapterLoader
        }
    }

    private suspend fun fetchSummonerInfo(summonerName: String, region: Region, forceRefetch: Boolean) {
        summonerResult = CustomApi.fetchSummonerInfoByPuuid(summonerName, region, forceRefetch)
    }

    private suspend fun fetchPlayerChallengeData(summonerName: String, region: Region) {
        challengeData = CustomApi.fetchPlayerChallengeData(region, summonerName)
    }
}
