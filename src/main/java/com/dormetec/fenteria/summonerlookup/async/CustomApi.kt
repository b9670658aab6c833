/*
 * Fetches app-specific JSON (challenge percentiles, accounts, match details, leaderboards, player
 * challenge data, live games and match lists) and converts it into client models. Most fetchers
 * follow one path: build a cache key and URL, ask the shared disk cache with putLong and a
 * lifetime in milliseconds, parse the cached string on a true result, and otherwise fetch with
 * ApiClient.fetchRaw, parse, store the JSON, then convert. A failed cache read that is caught
 * falls through to the network. Failures become null or a failed Result, and are either logged,
 * reported to ErrorReporter, or dropped. The suspend wrappers move the blocking fetchers onto
 * Dispatchers.IO.
 */
package com.dormetec.fenteria.summonerlookup.async

import app.ui3.DensityUtils
import com.dormetec.fenteria.scrape.WebsiteAdapter
import download.ApiClient
import android.util.Log
import services.AppServices
import reporting.ErrorReporter
import com.dormetec.fenteria.custom_api.api.ChallengeLeaderboardWithSummonerDto
import com.dormetec.fenteria.esports.objs.EsportsMatchHistoryWithTimeline
import com.dormetec.fenteria.esports.objs.MatchRef
import com.dormetec.fenteria.esports.website_adapter.EsportsCacheKeys
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.riot.toChallengeLeaderboardData
import com.dormetec.fenteria.riot.toChallengePercentileData
import com.dormetec.fenteria.riot.toPlayerChallengeData
import com.dormetec.fenteria.riot.api.ChallengeLeaderboardResult
import com.dormetec.fenteria.riot.api.ChallengePercentileData as ApiChallengePercentileData
import com.dormetec.fenteria.riot.api.PlayerChallengeData as ApiPlayerChallengeData
import com.dormetec.fenteria.riot.client.ChallengeLeaderboardData
import com.dormetec.fenteria.riot.client.ChallengePercentileData
import com.dormetec.fenteria.riot.client.PlayerChallengeData
import com.dormetec.fenteria.summonerlookup.SummonerLookupException
import com.dormetec.fenteria.summonerlookup.SummonerProfileFragment
import com.dormetec.fenteria.summonerlookup.riotdto.AccountDto
import com.dormetec.fenteria.summonerlookup.riotdto.CurrentGameInfo
import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail
import com.dormetec.fenteria.summonerlookup.riotdto.MatchList
import com.dormetec.fenteria.util.network.HttpStatusException
import com.squareup.moshi.JsonDataException
import convert.toChallengeLeaderboardWithSummonerData
import convert.withFetchedTimestamp
import com.dormetec.fenteria.summonerlookup.SummonerInfo
import leaderboard.ChallengeLeaderboardWithSummonerData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.Locale

/**
 * Holds no state of its own; each call builds its own key, URL and Moshi adapter, and the only
 * shared state is the disk cache from AppServices.
 */
object CustomApi {

    private const val TAG = "CustomApi"


    /**
     * A true result from putLong with 3,600,000 ms makes the cached copy the answer; a false
     * result goes straight to the network.
     */
    fun fetchChallengePercentiles(region: Region): ChallengePercentileData? {
        // checkNotNull throws IllegalStateException when AppServices has no disk cache, so every
        // fetcher that does this fails before any request is made.
        val cache = checkNotNull(AppServices.getInstance().diskCache)
        // Locale.US keeps the formatted URL the same whatever the device locale is.
        val url = String.format(Locale.US, ApiClient.CHALLENGE_PERCENTILES_URL, region.name)
        val moshi = DensityUtils.moshi()
        val adapter = moshi.adapter(ApiChallengePercentileData::class.java)
        val cacheKey = "_ChallengesPercentiles__${region.name}"

        // 1 hour cache
        if (cache.putLong(cacheKey, 60 * 60 * 1000L)) {
            // Only IOException, IllegalStateException and JsonDataException are caught while
            // reading the cache, and each one falls through to the network fetch below.
            try {
                val result = adapter.fromJson(cache.getString(cacheKey))
                // A cached entry that parses to null returns null at once and does not trigger a
                // new fetch.
                return if (result != null) result.toChallengePercentileData() else null
            } catch (e: IOException) {
                // pass
            } catch (e: IllegalStateException) {
                // This is reported, unlike IOException, and the code still goes on to refetch.
                ErrorReporter.get().report(e)
            } catch (e: JsonDataException) {
                ErrorReporter.get().report(RuntimeException("Url: $url", e))
            }

        }

        try {
            val json = ApiClient.fetchRaw(url, false)
            val result = adapter.fromJson(json)
            // The JSON is stored only after it parses, so a JsonDataException on the line above
            // leaves the earlier cache entry as it was.
            cache.putString(cacheKey, json)
            return if (result != null) result.toChallengePercentileData() else null
        } catch (e: IOException) {
            Log.e(TAG, "", e)
        } catch (e: JsonDataException) {
            ErrorReporter.get().report(RuntimeException("Url: $url", e))
        }

        // Reached only after a caught network or parse failure.
        return null
    }

    /**
     * Suspending form of getAccountByPuuid that runs the blocking call on the IO dispatcher; the
     * parameter order differs from that function.
     */
    suspend fun fetchAccountByPuuid(puuid: String, region: Region): Result<AccountDto> = withContext(Dispatchers.IO) {
        getAccountByPuuid(region, puuid)
    }

    /**
     * Returns a Result instead of null, so callers get a SummonerLookupException carrying a code
     * that says which step failed.
     */
    fun getAccountByPuuid(region: Region, puuid: String): Result<AccountDto> {
        val cacheKey = "_account_by_puuid_${puuid}_"
        val cache = checkNotNull(AppServices.getInstance().diskCache)
        // No locale is given here, and puuid comes before region in the format arguments.
        val url = String.format(ApiClient.ACCOUNT_BY_PUUID_URL, puuid, region.name)
        val moshi = DensityUtils.moshi()
        val adapter = moshi.adapter(AccountDto::class.java)

        // 1 hour cache
        if (cache.putLong(cacheKey, 60 * 60 * 1000L)) {
            // On a true putLong result, a cached entry that parses to null gives the same "Puuid
            // was null." failure as the network path.
            try {
                val dto = adapter.fromJson(cache.getString(cacheKey))
                return if (dto != null) {
                    Result.success(dto)
                } else {
                    Result.failure(RuntimeException("Puuid was null."))
                }
            } catch (e: IOException) {
                // pass
            } catch (e: IllegalStateException) {
                ErrorReporter.get().report(e)
            } catch (e: JsonDataException) {
                ErrorReporter.get().report(RuntimeException("Url: $url", e))
            }
        }

        // Error mapping: any HttpStatusException gives code 100, IOException and JsonDataException
        // give NETWORK_ERROR, and every other exception gives UNKNOWN_ERROR.
        return try {
            val json = ApiClient.fetchRaw(url, false)
            val dto = adapter.fromJson(json)
            cache.putString(cacheKey, json)
            if (dto != null) {
                Result.success(dto)
            } else {
                Result.failure(RuntimeException("Puuid was null."))
            }
        } catch (e: HttpStatusException) {
            // A 400 status is not logged, but it still produces the same failure as any other
            // status.
            if (e.statusCode != 400) {
                Log.e(TAG, "", e)
            }
            Result.failure(SummonerLookupException(100, null, false, null))
        } catch (e: IOException) {
            Log.e(TAG, "", e)
            Result.failure(SummonerLookupException(WebsiteAdapter.NETWORK_ERROR, null, false, null))
        } catch (e: JsonDataException) {
            ErrorReporter.get().report(RuntimeException("Url: $url", e))
            // Bad JSON is reported with the URL attached, but the caller sees the same
            // NETWORK_ERROR code as for a dropped connection.
            Result.failure(SummonerLookupException(WebsiteAdapter.NETWORK_ERROR, null, false, null))
        } catch (e: Exception) {
            // This catch-all produces UNKNOWN_ERROR without logging or reporting the exception.
            Result.failure(SummonerLookupException(WebsiteAdapter.UNKNOWN_ERROR, null, false, null))
        }
    }

    /**
     * Wraps SummonerInfoLoader on the IO dispatcher; forceRefresh is passed through to the loader.
     */
    suspend fun fetchSummonerInfoByPuuid(puuid: String, region: Region, forceRefresh: Boolean): Result<SummonerInfo> = withContext(Dispatchers.IO) {
        val loader = SummonerInfoLoader(puuid, region, forceRefresh)
        // The cast is unchecked because of generic erasure, so a Result holding another payload
        // type would only fail later, when its value is read as SummonerInfo.
        @Suppress("UNCHECKED_CAST")
        loader.get2() as Result<SummonerInfo>
    }


    /**
     * Uses the esports match adapter with a 82,800,000 ms lifetime; a cache hit or a fetch both
     * convert through toMatchDetail, so missing data or timeline gives null.
     */
    fun fetchEsportsMatchDetail(info: MatchRef.MatchHistoryInfo): MatchDetail? {
        // with(EsportsCacheKeys) brings the buildMatchHistoryCacheKey extension into scope for
        // info.
        val cacheKey = with(EsportsCacheKeys) { info.buildMatchHistoryCacheKey() }
        val cache = checkNotNull(AppServices.getInstance().diskCache)
        val url = String.format(ApiClient.ESPORTS_MATCH_URL, info.realm, info.gameId, info.gameHash)
        val moshi = DensityUtils.moshi()
        val adapter = moshi.adapter(EsportsMatchHistoryWithTimeline.RiotMatchHistoryWithTimeline::class.java)

        // 23 hour cache
        if (cache.putLong(cacheKey, 23 * 60 * 60 * 1000L)) {
            // Here an IllegalStateException while reading the cache is passed over without a
            // report, unlike the other fetchers.
            try {
                val result = adapter.fromJson(cache.getString(cacheKey))
                return if (result != null) result.toMatchDetail() else null
            } catch (e: IOException) {
                // pass
            } catch (e: IllegalStateException) {
                // pass
            } catch (e: JsonDataException) {
                ErrorReporter.get().report(RuntimeException("Url: $url", e))
            }

        }

        try {
            val json = ApiClient.fetchRaw(url, false)
            val result = adapter.fromJson(json)
            cache.putString(cacheKey, json)
            return if (result != null) result.toMatchDetail() else null
        } catch (e: IOException) {
            Log.e(TAG, "", e)
        } catch (e: JsonDataException) {
            ErrorReporter.get().report(RuntimeException("Url: $url", e))
        }

        return null
    }



    /**
     * Same flow as fetchEsportsMatchDetail, but with the LP adapter, an LP cache key, and a URL
     * built from apiVersion and riotPlatformGameId.
     */
    fun fetchLpMatchDetail(info: MatchRef.LpMatchHistoryInfo): MatchDetail? {
        val cacheKey = with(EsportsCacheKeys) { info.buildLpMatchHistoryCacheKey() }
        val cache = checkNotNull(AppServices.getInstance().diskCache)
        val url = String.format(ApiClient.LP_MATCH_URL, info.apiVersion, info.riotPlatformGameId)
        val moshi = DensityUtils.moshi()
        val adapter = moshi.adapter(EsportsMatchHistoryWithTimeline.LpMatchHistoryWithTimeline::class.java)

        // 23 hour cache
        if (cache.putLong(cacheKey, 23 * 60 * 60 * 1000L)) {
            try {
                val result = adapter.fromJson(cache.getString(cacheKey))
                return if (result != null) result.toMatchDetail() else null
            } catch (e: IOException) {
                // pass
            } catch (e: IllegalStateException) {
                ErrorReporter.get().report(e)
            } catch (e: JsonDataException) {
                ErrorReporter.get().report(RuntimeException("Url: $url", e))
            }

        }

        try {
            val json = ApiClient.fetchRaw(url, false)
            val result = adapter.fromJson(json)
            cache.putString(cacheKey, json)
            return if (result != null) result.toMatchDetail() else null
        } catch (e: IOException) {
            Log.e(TAG, "", e)
        } catch (e: JsonDataException) {
            ErrorReporter.get().report(RuntimeException("Url: $url", e))
        }

        return null
    }

    // Combines the match data with its timeline; the first constructor parameter keeps its default.
    fun EsportsMatchHistoryWithTimeline.toMatchDetail(): MatchDetail? {
        // Both parts are required; with no data the result is null before timeline is looked at.
        val dataNonNull = this.data ?: return null
        val timelineNonNull = this.timeline ?: return null
        return MatchDetail(
                gameCreation = dataNonNull.gameCreation,
                gameDuration = dataNonNull.gameDuration,
                gameMode = dataNonNull.gameMode,
                gameType = dataNonNull.gameType,
                gameVersion = dataNonNull.gameVersion,
                mapId = dataNonNull.mapId,
                participantIdentities = dataNonNull.participantIdentities,
                participants = dataNonNull.participants,
                platformId = dataNonNull.platformId,
                queueId = dataNonNull.queueId,
                teams = dataNonNull.teams,
                timeline = timelineNonNull
        )
    }

    /**
     * Not cached: each call hits the network.
     */
    fun fetchInGameInfo(region: Region, puuid: String): SummonerProfileFragment.GetInGameInfoResult? {
        return try {
            val response = ApiClient.fetchRaw(ApiClient.buildInGameUrl(region, puuid), false)
            // fromJson may give null, in which case the result holds the region with a null game
            // info.
            SummonerProfileFragment.GetInGameInfoResult(region, DensityUtils.moshi().adapter(CurrentGameInfo::class.java).fromJson(response))
        } catch (e: IOException) {
            // Any IOException, status failures included if they are IOExceptions, is logged as the
            // summoner not being in a game, and null is returned.
            Log.e(TAG, "Summoner [$puuid] is not in a game")
            null
        } catch (e: Exception) {
            // Any other exception, parse failures included, is reported and logged before
            // returning null.
            ErrorReporter.get().report(e)
            Log.e(TAG, "", e)
            null
        }

    }

    /**
     * Not cached; the raw response goes through DensityUtils.decrypt before Moshi parses it.
     */
    fun fetchMatchList(server: String, region: Region, timestamp: Long): MatchList? {
        try {
            val response = DensityUtils.decrypt(ApiClient.fetchRaw(ApiClient.buildMatchListUrl(server, region, timestamp), false))
            val result = DensityUtils.moshi().adapter(MatchList::class.java).fromJson(response)

            return result
        } catch (e: HttpStatusException) {
            // A 404 becomes an empty MatchList rather than null, so callers can treat it as "no
            // matches" and keep null for real failures.
            if (e.statusCode == 404) {
                return MatchList(listOf())
            }
            Log.e(TAG, "", e)
        } catch (e: IOException) {
            Log.e(TAG, "", e)
        } catch (e: Exception) {
            ErrorReporter.get().report(e)
            Log.e(TAG, "", e)
        }

        // Reached after non-404 status codes, IO failures and any other exception.
        return null
    }

    /**
     * holyshit selects the timeline variant in both the cache key and the URL.
     */
    fun fetchMatchDetail(realm: Region, matchId: String, holyshit: Boolean): MatchDetail? {
        // Region name and matchId are joined with no separator; for example, a region named X with
        // matchId 123 and holyshit true gives "_GetMatchInfoThread_moshi_X123_timeline".
        val cacheKey = "_GetMatchInfoThread_moshi_${realm.name}$matchId" + if (holyshit) "_timeline" else ""
        val cache = checkNotNull(AppServices.getInstance().diskCache)
        val url = ApiClient.buildMatchDetailUrl(realm, matchId, holyshit)
        val moshi = DensityUtils.moshi()
        val adapter = moshi.adapter(MatchDetail::class.java)

        // 23 hour cache
        if (cache.putLong(cacheKey, 23 * 60 * 60 * 1000L)) {
            try {
                // The parsed cached value is returned directly, even when it is null, without
                // converting it.
                return adapter.fromJson(cache.getString(cacheKey))
            } catch (e: IOException) {
                // pass
            } catch (e: IllegalStateException) {
                // pass
            } catch (e: JsonDataException) {
                ErrorReporter.get().report(RuntimeException("Url: $url", e))
            }

        }

        try {
            val json = ApiClient.fetchRaw(url, false)
            val result = adapter.fromJson(json)
            cache.putString(cacheKey, json)
            return result
        } catch (e: IOException) {
            Log.e(TAG, "", e)
        } catch (e: JsonDataException) {
            ErrorReporter.get().report(RuntimeException("Url: $url", e))
        }

        return null
    }

    /**
     * Cached for 60,000 ms; forceRefresh skips reading the cache, but the result of a fresh fetch
     * is still written back.
     */
    fun fetchChallengeLeaderboard(
            region: Region,
            challengeId: Long,
            percentile: Int,
            forceRefresh: Boolean
    ): ChallengeLeaderboardData? {
        val cacheKey = "_ChallengesLeaderboard_${region.name}_${challengeId}_$percentile"
        val cache = checkNotNull(AppServices.getInstance().diskCache)
        val url = String.format(Locale.US, ApiClient.CHALLENGE_LEADERBOARD_URL,
                challengeId, percentile, region.name)

        val moshi = DensityUtils.moshi()
        val adapter = moshi.adapter(ChallengeLeaderboardResult::class.java)

        // 1 min cache
        val ONE_MINUTE = 60 * 1000L

        // putLong is the left operand, so it is always called, even when forceRefresh is true and
        // the cached copy is then ignored.
        if (cache.putLong(cacheKey, ONE_MINUTE) && !forceRefresh) {
            try {
                val result = adapter.fromJson(cache.getString(cacheKey))
                return result?.toChallengeLeaderboardData()
            } catch (e: IOException) {
                // pass
            } catch (e: IllegalStateException) {
                ErrorReporter.get().report(e)
            } catch (e: JsonDataException) {
                ErrorReporter.get().report(RuntimeException("Url: $url", e))
            }
        }

        return try {
            val json = ApiClient.fetchRaw(url, false)
            val result = adapter.fromJson(json)
            // Unlike the other fetchers, this one stores the re-serialized result stamped with the
            // fetch time, so a later cache hit carries the time of that network fetch.
            cache.putString(cacheKey, adapter.toJson(result?.withFetchedTimestamp(System.currentTimeMillis())))
            result?.toChallengeLeaderboardData()
        } catch (e: HttpStatusException) {
            // Status failures return null; only codes other than 400 are logged.
            if (e.statusCode != 400) Log.e(TAG, "", e)
            null
        } catch (e: IOException) {
            Log.e(TAG, "", e)
            null
        } catch (e: JsonDataException) {
            ErrorReporter.get().report(RuntimeException("Url: $url", e))
            null
        }
    }

    /**
     * Same flow as fetchChallengeLeaderboard, with a 3,600,000 ms lifetime, the raw JSON cached,
     * and the region passed to the converter.
     */
    fun fetchChallengeLeaderboardWithSummoner(
            region: Region,
            challengeId: Long,
            percentile: Int,
            forceRefresh: Boolean
    ): ChallengeLeaderboardWithSummonerData? {
        // The prefix differs from the plain leaderboard key, so both variants for the same
        // challenge and percentile are cached separately.
        val cacheKey = "_ChallengesLeaderboardWithSummonerData_${region.name}_${challengeId}_$percentile"
        val cache = checkNotNull(AppServices.getInstance().diskCache)
        val url = String.format(Locale.US, ApiClient.CHALLENGE_LEADERBOARD_SUMMONER_URL,
                challengeId, percentile, region.name)

        val moshi = DensityUtils.moshi()
        val adapter = moshi.adapter(ChallengeLeaderboardWithSummonerDto::class.java)

        // 1 hour cache
        if (cache.putLong(cacheKey, 60 * 60 * 1000L) && !forceRefresh) {
            try {
                val result = adapter.fromJson(cache.getString(cacheKey))
                // The region is needed by the converter as well as for the key.
                return result?.toChallengeLeaderboardWithSummonerData(region)
            } catch (e: IOException) {
                // pass
            } catch (e: IllegalStateException) {
                ErrorReporter.get().report(e)
            } catch (e: JsonDataException) {
                ErrorReporter.get().report(RuntimeException("Url: $url", e))
            }
        }

        return try {
            val json = ApiClient.fetchRaw(url, false)
            val result = adapter.fromJson(json)
            cache.putString(cacheKey, json)
            result?.toChallengeLeaderboardWithSummonerData(region)
        } catch (e: HttpStatusException) {
            if (e.statusCode != 400) Log.e(TAG, "", e)
            null
        } catch (e: IOException) {
            Log.e(TAG, "", e)
            null
        } catch (e: JsonDataException) {
            ErrorReporter.get().report(RuntimeException("Url: $url", e))
            null
        }
    }

    /**
     * Has no forceRefresh; a cached copy younger than the lifetime is always preferred.
     */
    fun fetchPlayerChallengeData(
            region: Region,
            puuid: String
    ): PlayerChallengeData? {
        val cacheKey = "_ChallengesPlayerData_${region.name}_$puuid"
        val cache = checkNotNull(AppServices.getInstance().diskCache)
        val url = String.format(Locale.US, ApiClient.CHALLENGES_PLAYER_URL,
                puuid, region.name)

        val moshi = DensityUtils.moshi()
        val adapter = moshi.adapter(ApiPlayerChallengeData::class.java)

        // 2 min cache
        val TWO_MINUTES = 2 * 60 * 1000L

        // The lifetime is 2 × 60 × 1000 = 120,000 ms.
        if (cache.putLong(cacheKey, TWO_MINUTES)) {
            try {
                val result = adapter.fromJson(cache.getString(cacheKey))
                return result?.toPlayerChallengeData()
            } catch (e: IOException) {
                // pass
            } catch (e: IllegalStateException) {
                ErrorReporter.get().report(e)
            } catch (e: JsonDataException) {
                ErrorReporter.get().report(RuntimeException("Url: $url", e))
            }
        }

        // There is no HttpStatusException branch here; a status failure is handled by whichever of
        // the two catches matches its type.
        return try {
            val json = ApiClient.fetchRaw(url, false)
            val result = adapter.fromJson(json)
            cache.putString(cacheKey, json)
            result?.toPlayerChallengeData()
        } catch (e: IOException) {
            Log.e(TAG, "", e)
            null
        } catch (e: JsonDataException) {
            ErrorReporter.get().report(RuntimeException("Url: $url", e))
            null
        }
    }

    // The match details screen's view model asks in suspending form; the blocking fetchers run on IO.
    suspend fun getMatchDetail(region: Region, matchId: String, withTimeline: Boolean): MatchDetail? =
        withContext(Dispatchers.IO) { fetchMatchDetail(region, matchId, withTimeline) }

    /**
     * Overload for esports match references, which runs fetchEsportsMatchDetail on the IO
     * dispatcher.
     */
    suspend fun getMatchDetail(info: MatchRef.MatchHistoryInfo): MatchDetail? =
        withContext(Dispatchers.IO) { fetchEsportsMatchDetail(info) }

    /**
     * Overload for LP match references, which runs fetchLpMatchDetail on the IO dispatcher.
     */
    suspend fun getMatchDetail(info: MatchRef.LpMatchHistoryInfo): MatchDetail? =
        withContext(Dispatchers.IO) { fetchLpMatchDetail(info) }
}
