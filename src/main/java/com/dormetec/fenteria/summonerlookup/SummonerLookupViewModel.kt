/*
 * Drives the summoner profile screen. A lookup by puuid, account id or name (optionally name#tag)
 * becomes a cache key and URL, which a WebsiteAdapterLoader loads using the library manager's disk
 * cache. A successful load sets summonerInfo, records the name as a recent search suggestion,
 * saves the query into SavedStateHandle and publishes a SummonerQueryResult. It then starts
 * separate coroutines for the favourite check, the challenge fetch and the recent-game statistics.
 * A failed load publishes an error and still saves the query. The saved query is replayed once at
 * creation, and a favourites listener re-runs the favourite check while a summoner is shown.
 */
package com.dormetec.fenteria.summonerlookup

import android.app.Application
import android.content.SearchRecentSuggestionsProvider
import android.os.Bundle
import android.provider.SearchRecentSuggestions
import android.text.format.DateUtils
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.api.SummonerUrls
import app.challenges.ChallengeCatalog
import reporting.ErrorReporter
import app.ui3.DiskCache
import app.ui3.StateHolder
import com.dormetec.fenteria.Role
import com.dormetec.fenteria.library.challenges.ChallengeLevel
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.scrape.UnexpectedRedirectException
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.scrape.build.RoleUtils
import com.dormetec.fenteria.summonerlookup.async.CustomApi
import com.dormetec.fenteria.summonerlookup.challenges.ChallengeStatComplete
import com.dormetec.fenteria.summonerlookup.challenges.PlayerChallengeSummary
import com.dormetec.fenteria.summonerlookup.enums.GameMode
import com.dormetec.fenteria.summonerlookup.favorites.SummonerFavoriteEntry
import com.dormetec.fenteria.summonerlookup.favorites.SummonerFavoritesManager
import com.dormetec.fenteria.summonerlookup.websiteadapter.SummonerInfoWebAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The library manager supplies the disk cache for lookups and is loaded before the challenge
 * fetch. The challenge catalog resolves preferred challenges and titles. savedStateHandle keeps
 * the last query so it can be replayed when the view model is recreated.
 */
class SummonerLookupViewModel(
    application: Application,
    private val libraryManager: LibraryManager,
    private val challengeLibrary: ChallengeCatalog,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {
    /**
     * [SummonerInfo] for the summoner that is currently displayed.
     */
    @Volatile
    var summonerInfo: SummonerInfo? = null
        /**
         * Written in the loader callback, which is set up with setCallbackOnMainThread(false), and
         * read on the main thread. Async jobs compare it by identity to drop results for a
         * summoner that is no longer shown.
         */
        private set
    /**
     * Loader of the latest lookup. It is cancelled when a new lookup starts and in onCleared, so
     * an older load is stopped.
     */
    private var summonerLookupLoader: WebsiteAdapterLoader? = null
    /**
     * Explicit flag of the latest lookup, copied into SummonerLookupException when that lookup
     * fails.
     */
    private var lastLookupExplicit = false
    /**
     * Becomes true at the end of init. Only the value that observeForever delivers during
     * registration, the one restored from saved state, is replayed.
     */
    private var lastQueryReplayed = false

    /** Result of the last summoner query. */
    val summonerQueryResult = StateHolder<SummonerQueryResult>()
    /** Challenge summary of the displayed player. */
    val playerChallengeSummary = StateHolder<PlayerChallengeSummary>()
    /**
     * Raw challenge data of the displayed player, set before the summary is built from it and
     * reset whenever a new summoner is applied.
     */
    val playerChallengeData = StateHolder<com.dormetec.fenteria.riot.client.PlayerChallengeData>()
    /** Whether the currently viewed summoner is favorited or not. */
    val isSummonerFavorited = StateHolder<Boolean>()

    /**
     * Null until the recent-game statistics of the displayed summoner are computed, and set back
     * to null when another summoner is applied.
     */
    val recentGameStats = MutableLiveData<RecentGameStats?>(null)

    private val favoritesManager = SummonerFavoritesManager.instance
    private val firebaseAnalytics =
        FirebaseAnalytics.getInstance(application)

    /**
     * Re-checks the displayed summoner whenever favourites change, and does nothing before the
     * first successful lookup.
     */
    private val onFavoritesChangedListener = object : SummonerFavoritesManager.OnSummonerFavoritesChangedListener {
        override fun onSummonerFavoritesChanged() {
            summonerInfo?.let { checkIfSummonerIsFavorited(it) }
        }
    }

    init {
        // Removed again in onCleared.
        favoritesManager.addOnSummonerFavoritesChangedListener(onFavoritesChangedListener)

        // Restore the last search query
        savedStateHandle.getLiveData<SummonerLookupQuery>(SIS_LAST_QUERY).observeForever {
            // A restored query is replayed only if it carries an account id and nothing is shown
            // yet, and always as a non-explicit lookup.
            if (!lastQueryReplayed && summonerInfo == null && it.accountId != null) {
                lookupSummoner(it.region, it.accountId, explicit = false)
            }
        }
        // Only the query restored here is replayed; later values are this view model's own saves.
        lastQueryReplayed = true
    }

    override fun onCleared() {
        summonerLookupLoader?.cancel()
        favoritesManager.removeOnSummonerFavoritesChangedListener(onFavoritesChangedListener)
    }

    /**
     * Runs on viewModelScope, which dispatches on the main thread, so recentGameStats is assigned
     * directly at the end.
     */
    private fun calculateStatsForRecentGames(summonerInfo: SummonerInfo) {
        viewModelScope.launch {
            var sumWins = 0
            var numGames = 0
            var sumKills = 0
            var sumDeaths = 0
            var sumAssists = 0
            var sumTeamKills = 0

            var numRemakes = 0

            val byGameMode = mutableMapOf<GameMode, Int>()
            val byGameModeThenRole = mutableMapOf<GameMode, MutableMap<Role, Int>>()

            val games = mutableListOf<CustomGameInfo.CustomMatchData>()

            // Games lacking match data, own stats or own team are dropped entirely and count
            // toward neither numGames nor numRemakes.
            summonerInfo.recentGamesV3?.forEach {
                val matchData = it.matchData ?: return@forEach  // continue
                val me = matchData.myStats ?: return@forEach
                val myTeam = matchData.myTeam ?: return@forEach
                val isWin = me.stats.win

                // Remakes are only counted and never added to games, so the queue and champion
                // breakdowns exclude them too.
                if (matchData.isRemake()) {
                    // don't count remakes
                    numRemakes++
                    return@forEach  // continue
                }

                // Every game reaching this point has non-null myStats and myTeam, which the
                // requireNotNull calls in the two helpers depend on.
                games.add(matchData)

                if (isWin) {
                    sumWins++
                }
                sumKills += me.stats.kills
                sumDeaths += me.stats.deaths
                sumAssists += me.stats.assists
                // A missing team kill total adds 0, which lowers kill participation instead of
                // skipping the game.
                sumTeamKills += myTeam.totalKills ?: 0

                val gameMode = matchData.gameMode
                val role = RoleUtils.parseRole(me.stats.teamPosition ?: "")

                // Games without a game mode still count in numGames, so the per-mode counts can
                // sum to less than numGames.
                if (gameMode != null) {
                    byGameMode[gameMode] = (byGameMode[gameMode] ?: 0) + 1
                }
                if (gameMode != null) {
                    // Role counts are nested per mode; a null teamPosition is parsed as an empty
                    // string.
                    val roleCounts = byGameModeThenRole[gameMode] ?: mutableMapOf()
                    roleCounts[role] = (roleCounts[role] ?: 0) + 1
                    byGameModeThenRole[gameMode] = roleCounts
                }
                numGames++
            }

            val gameModeStats = byGameMode.mapValues { (gameMode, count) ->
                GameModeStats(gameMode, count, byGameModeThenRole[gameMode] ?: emptyMap())
            }

            // All averages use double division, so numGames 0 gives NaN. A KDA with 0 deaths is
            // Infinity, or NaN if kills plus assists are also 0. Example: 4 games, 3 wins, 20
            // kills, 8 deaths, 16 assists and 60 team kills give a win rate of 0.75, a KDA of 36/8
            // = 4.5 and kill participation of 36/60 = 0.6.
            val recentGameStats = RecentGameStats(
                sumWins.toDouble() / numGames,
                numGames,
                sumKills.toDouble() / numGames,
                sumDeaths.toDouble() / numGames,
                sumAssists.toDouble() / numGames,
                (sumKills + sumAssists).toDouble() / sumDeaths,
                (sumKills + sumAssists).toDouble() / sumTeamKills,
                gameModeStats,
                calculateQueueStats(games),
                calculateRecentChampionStats(games),
            )
            this@SummonerLookupViewModel.recentGameStats.value = recentGameStats
        }
    }

    /**
     * Groups games by queue id and counts wins and losses per queue, with the most played queue
     * first. Each game must have myStats, or requireNotNull throws IllegalArgumentException.
     */
    private fun calculateQueueStats(games: List<CustomGameInfo.CustomMatchData>): List<QueueStats> =
        games.groupBy { it.queueId }.map { (queueId, queueGames) ->
            var wins = 0
            var losses = 0
            queueGames.forEach {
                val myStats = requireNotNull(it.myStats)
                if (myStats.stats.win) {
                    wins++
                } else {
                    losses++
                }
            }
            QueueStats(queueId, queueGames.size, wins, losses)
        }.sortedByDescending { it.gamesCount }

    /**
     * Groups games by the player's champion id, averages per game, and sorts by games played, most
     * first.
     */
    private fun calculateRecentChampionStats(
        games: List<CustomGameInfo.CustomMatchData>
    ): List<RecentChampionStats> =
        games.groupBy { requireNotNull(it.myStats).championId }.map { (championId, championGames) ->
            val numGames = championGames.size
            var csPerMinuteSum = 0.0
            var totalCs = 0
            var kills = 0
            var deaths = 0
            var assists = 0
            var teamKills = 0
            var wins = 0
            var losses = 0
            championGames.forEach {
                val me = requireNotNull(it.myStats).stats
                val myTeam = requireNotNull(it.myTeam)
                if (me.win) {
                    wins++
                } else {
                    losses++
                }
                // CS per minute is the mean of per-game rates, not total CS over total time: 180
                // minions in an 1800-second game contributes 180 / 30.0 = 6.0.
                val gameDuration = it.gameDuration
                totalCs += me.totalMinionsKilled
                // game duration is in seconds
                csPerMinuteSum += me.totalMinionsKilled / (gameDuration / 60.0)
                kills += me.kills
                deaths += me.deaths
                assists += me.assists
                teamKills += myTeam.totalKills ?: 0
            }
            val numGamesDouble = numGames.toDouble()
            // Kill participation is (kills + assists) over the team kills summed across this
            // champion's games, so a team total of 0 yields Infinity or NaN.
            RecentChampionStats(
                championId,
                numGames,
                wins,
                losses,
                totalCs / numGamesDouble,
                csPerMinuteSum / numGamesDouble,
                kills / numGamesDouble,
                deaths / numGamesDouble,
                assists / numGamesDouble,
                (kills + assists).toDouble() / teamKills
            )
        }.sortedByDescending { it.games }

    /**
     * Resets the favourite state, then looks up favourite entries by account id and region name in
     * a coroutine.
     */
    fun checkIfSummonerIsFavorited(summonerInfo: SummonerInfo) {
        isSummonerFavorited.reset()

        viewModelScope.launch {
            val entries =
                favoritesManager.getFavorite(
                    summonerInfo.accountId,
                    summonerInfo.region.name
                )

            val entry = entries.firstOrNull()
            if (entry != null) {
                // The entry is written back only when the stored name or region differs, so the
                // refreshed ts is saved only together with such a change.
                var entryToUpdate = entry.copy(ts = System.currentTimeMillis())
                var needUpdate = false

                // If the entry is out of date use the new values
                if (entry.lastKnownSummonerName != summonerInfo.taggedName) {
                    entryToUpdate = entryToUpdate.copy(lastKnownSummonerName = summonerInfo.taggedName)
                    needUpdate = true
                }
                if (entry.region != summonerInfo.region.name) {
                    entryToUpdate = entryToUpdate.copy(region = summonerInfo.region.name)
                    needUpdate = true
                }

                if (needUpdate) {
                    addOrUpdateFavoriteSummoner(entryToUpdate)
                }
            }
            // Drops the answer if another summoner was applied meanwhile, so a newer summoner's
            // state is not overwritten.
            if (this@SummonerLookupViewModel.summonerInfo !== summonerInfo) return@launch
            // Any matching entry counts as favourited; only the first is checked for stale values.
            isSummonerFavorited.setSuccess(entry != null)
        }
    }

    /**
     * Returns at once; the caller receives no result or error from the manager.
     */
    fun addOrUpdateFavoriteSummoner(summonerFavoriteEntry: SummonerFavoriteEntry) {
        viewModelScope.launch {
            favoritesManager.addOrUpdateFavorite(summonerFavoriteEntry)
        }
    }

    fun removeFavoriteSummoner(accountId: String) {
        viewModelScope.launch {
            favoritesManager.removeFavorite(accountId)
        }
    }

    fun updateSummonerAccessTime(accountId: String, region: String) {
        viewModelScope.launch {
            favoritesManager.updateTsIfFavorited(accountId, region)
        }
    }

    /** The lookup state the profile screen follows: loading, the query result or the error. */
    val summonerState get() = summonerQueryResult
    /**
     * Same holder as isSummonerFavorited, exposed under the name the screen uses.
     */
    val isFavorite get() = isSummonerFavorited
    val challengeSummary get() = playerChallengeSummary

    /**
     * A non-explicit, online lookup by puuid only.
     */
    fun lookupByPuuid(region: Region, puuid: String) = lookupSummoner(region, puuid = puuid)

    /**
     * A match looked up by id (LookupGameByIdDialogFragment's result: matchV5Id and region)
     * opens in the match details screen.
     */
    val lookupByGameIdEvent = MutableLiveData<Bundle?>(null)

    fun lookupByGameIdResult(result: Bundle) {
        // The bundle is passed through unchanged and stays in the LiveData until another result
        // replaces it.
        lookupByGameIdEvent.value = result
    }

    /** Stars or unstars the displayed summoner; the returned state holds the new favourite state. */
    fun toggleFavorite(): StateHolder<Boolean> {
        // With no summoner shown nothing changes. The holder is not set here; a new value arrives
        // only when checkIfSummonerIsFavorited runs again.
        val info = summonerInfo ?: return isSummonerFavorited
        // Unless the holder's current data is true, the summoner is added rather than removed.
        if (isSummonerFavorited.data == true) {
            removeFavoriteSummoner(info.accountId)
        } else {
            addOrUpdateFavoriteSummoner(
                SummonerFavoriteEntry(0, System.currentTimeMillis(), info.taggedName, info.region.name, info.accountId)
            )
        }
        return isSummonerFavorited
    }

    /** Gets the last query performed, or `null` if there hasn't been one. */
    val lastQuery: SummonerLookupQuery? get() = savedStateHandle.getLiveData<SummonerLookupQuery>(SIS_LAST_QUERY).value


    /**
     * Performs a search.
     *
     * This method returns immediately and the actual search logic happens asynchronously.
     */
    fun lookupSummoner(
        region: Region,
        accountId: String? = null,
        puuid: String? = null,
        query: String? = null,
        explicit: Boolean = false,
        offlineOnly: Boolean = false
    ) {
        // Clears the previous result first, so observers see a reset state until this load ends.
        // If the call returns early for a missing query, the state stays reset.
        summonerQueryResult.reset()
        lastLookupExplicit = explicit

        // Log analytics event
        firebaseAnalytics.logEvent("summoner_search", Bundle().apply {
            putString("query", query)
            putString("account_id", accountId)
            putString("explicit_region", region.name)
            putString("puuid", puuid)
        })

        // Cache key for this lookup
        val referrer = when {
            // The cache key and the URL follow the same precedence: puuid, then account id, then
            // the query text.
            puuid != null -> "_sum_lookup_by_puuid_$puuid"
            // These name and id keys are the ones onSummonerInfoLoaded maps to the loaded URL
            // after a successful online load.
            accountId != null -> SummonerLookupUtils.lookupKeyById(accountId, region.name)
            else -> SummonerLookupUtils.lookupKeyByName(query, region.name)
        }

        val url = when {
            puuid != null -> SummonerUrls.fetchByPuuid(region, puuid, explicit)
            accountId != null -> String.format(
                Locale.US, SummonerUrls.accountIdUrlFormat, accountId, region.getName(), if (explicit) 1 else 0
            )
            else -> {
                if (query == null) {
                    ErrorReporter.getInstance().report(RuntimeException())
                    return
                }
                // A Riot ID query is split at '#': "Foo#EUW" gives name "Foo" and tag "EUW", and
                // any text after a second '#' is ignored.
                if (query.contains("#")) {
                    val split = query.split("#")
                    val summoner = split[0]
                    val tagLine = split[1]
                    String.format(
                        Locale.US,
                        SummonerUrls.riotIdUrlFormat,
                        summoner,
                        tagLine,
                        region.getName(),
                        if (explicit) 1 else 0
                    )
                } else {
                    SummonerUrls.fetchByQuery(region, query, explicit)
                }
            }
        }

        // The previous loader is cancelled before the new one is built, so the older load is
        // stopped before this lookup starts.
        summonerLookupLoader?.cancel()
        val adapter = SummonerInfoWebAdapter()
        adapter.setLastQuery(
            region, puuid, accountId, query
        )
        if (offlineOnly) {
            adapter.setOfflineOnly()
        }
        val db = libraryManager.diskCache
        summonerLookupLoader = WebsiteAdapterLoader().apply {
            setCallbackOnMainThread(false)
            setDiskCache(db)
            addRequest(
                adapter, url, referrer, 1000L, true
            )
            // The captured adapter supplies the parsed data and query; the loader passes back the
            // adapter it ran, which supplies the error, redirect and fetch date.
            setOnLoadedListener { onSummonerInfoLoaded(adapter, db, it) }
            // The loader reads the cache itself; offline-only lookups are loads that are not forced.
            load(
                explicit
            )
        }
    }

    /**
     * Handles both outcomes of a load. Main-thread work is moved into coroutines on
     * Dispatchers.Main, because this runs from the loader callback.
     */
    private fun onSummonerInfoLoaded(
        summonerInfoWebAdapter: SummonerInfoWebAdapter,
        diskCache: DiskCache?,
        adapter: WebsiteAdapter
    ) {
        // -1 means the load finished without an error
        if (adapter.getError() == -1) {
            val data = summonerInfoWebAdapter.getData()
            // Set at once in the callback, before the main-thread block applies it again.
            summonerInfo = data

            // Cache mappings are written only for online loads.
            if (summonerInfoWebAdapter.isOfflineOnly) {
                DateUtils.getRelativeDateTimeString(
                    getApplication<Application>(),
                    adapter.dateFetched,
                    DateUtils.SECOND_IN_MILLIS,
                    DateUtils.WEEK_IN_MILLIS,
                    0
                )
            } else {
                val url = summonerInfoWebAdapter.getUrl()
                val region = data.region.name

                // Add mappings to cache so that this summoner can be retrieved again
                if (diskCache != null) {
                    // Both the tagged name and the account id are mapped to the URL just loaded.
                    // An IOException is only logged, and the lookup still succeeds.
                    try {
                        val nameKey = SummonerLookupUtils.lookupKeyByName(
                            data.taggedName, region
                        )
                        val idKey = SummonerLookupUtils.lookupKeyById(
                            data.accountId, region
                        )
                        diskCache.putString(nameKey, url)
                        diskCache.putString(idKey, url)
                    } catch (e: IOException) {
                        Log.e(TAG, "", e)
                    }
                }
            }

            // Every update to LiveData, StateHolders and the saved state happens in this
            // main-thread block.
            viewModelScope.launch(Dispatchers.Main) {
                val application: Application = getApplication()
                val suggestions = SearchRecentSuggestions(
                    application,
                    "com.dormetec.fenteria.provider.SuggestionProvider",
                    SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES
                )
                // This saves to the database in a background thread
                suggestions.saveRecentQuery(data.taggedName, null)
                // The summoner is applied before the result is published, so the dependent jobs
                // have already started when observers react.
                applySummonerInfo(data)

                val result = SummonerQueryResult(
                    data, summonerInfoWebAdapter.dateFetched, summonerInfoWebAdapter.isOfflineOnly
                )
                // Also stores a replayable query for the loaded summoner.
                saveQueryResult(result)

                summonerQueryResult.postSuccess(result)
            }
        } else {
            viewModelScope.launch(Dispatchers.Main) {
                // A failed lookup still saves the adapter's query for a recreated view model,
                // which replays it only if it has an account id.
                savedStateHandle[SIS_LAST_QUERY] = summonerInfoWebAdapter.lastQuery

                // A redirect is reported as its own exception with the redirect URL. Other
                // failures carry the error code, error JSON, offline flag, query and explicit
                // flag.
                if (adapter.isRedirected) {
                    summonerQueryResult.postError(
                        UnexpectedRedirectException(adapter.redirectUrl)
                    )
                } else {
                    summonerQueryResult.postError(
                        SummonerLookupException(
                            adapter.getError(),
                            summonerInfoWebAdapter.errorJson,
                            summonerInfoWebAdapter.isOfflineOnly,
                            summonerInfoWebAdapter.lastQuery,
                            lastLookupExplicit,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Clears everything derived from the previous summoner before starting the favourite check,
     * challenge fetch and game statistics, each in its own coroutine.
     */
    private fun applySummonerInfo(summonerInfo: SummonerInfo) {
        this.summonerInfo = summonerInfo
        recentGameStats.value = null
        playerChallengeSummary.reset()
        playerChallengeData.reset()

        checkIfSummonerIsFavorited(summonerInfo)

        fetchPlayerChallengeData(summonerInfo)
        calculateStatsForRecentGames(summonerInfo)
    }

    /**
     * Makes sure the libraries are loaded. Then, on the IO dispatcher, it reloads the challenge
     * library if needed and fetches the player's challenges. A null response ends the job with
     * both challenge holders left reset.
     */
    private fun fetchPlayerChallengeData(summonerInfo: SummonerInfo) {
        viewModelScope.launch {
            libraryManager.loadAllIfNeededSuspend()
            // The summary reads the challenge library, which the libraries above do not include.
            val phoenixData = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                if (!challengeLibrary.loaded) libraryManager.reloadChallengeLibrary()
                CustomApi.fetchPlayerChallengeData(summonerInfo.region, summonerInfo.puuid)
            } ?: return@launch
            // Drops the response if another summoner was applied while it was being fetched.
            if (this@SummonerLookupViewModel.summonerInfo !== summonerInfo) return@launch

            // Indexed by challenge id so each preferred id resolves with one map lookup.
            val myChallengeStats = phoenixData.challenges.associateBy { it.challengeId }

            val myPreferredChallengesPreferences = phoenixData.preferences

            val newTitleId = myPreferredChallengesPreferences.title

            playerChallengeData.setSuccess(phoenixData)

            // build a user's "preferred challenges", personally selected
            val myPreferredChallenges = myPreferredChallengesPreferences.challengeIds.map { id ->
                val stat = myChallengeStats[id]
                // A preferred id missing from the player's stats or from the catalog becomes null
                // rather than being dropped, so the list keeps the preferred order and length.
                if (stat == null) {
                    return@map null
                }

                val challenge = challengeLibrary.getChallengeById(id)
                if (challenge == null) {
                    return@map null
                }

                return@map ChallengeStatComplete(stat, challenge)
            }

            // Null when the title id is not in the catalog.
            val newTitle = challengeLibrary.titleIdToTitle[newTitleId]

            // A missing level falls back to Iron.
            val challengeLevel = phoenixData.totalPoints.level ?: ChallengeLevel.Iron
            val challengePoints = phoenixData.totalPoints.current

            playerChallengeSummary.setSuccess(PlayerChallengeSummary(
                ArrayList(myPreferredChallenges),
                newTitle,
                challengeLevel,
                challengePoints
            ))
        }
    }

    /**
     * Posts the result and stores a replayable query that keeps only the region and account id,
     * whatever the lookup used.
     */
    private fun saveQueryResult(result: SummonerQueryResult) {
        summonerQueryResult.postSuccess(result)

        savedStateHandle[SIS_LAST_QUERY] =
            SummonerLookupQuery(
                result.summonerInfo.region,
                null,
                result.summonerInfo.accountId,
                null,
            )
    }

    companion object {
        private const val TAG = "SummonerLookupViewModel"
        /**
         * Key under which the last query is kept in the SavedStateHandle.
         */
        private const val SIS_LAST_QUERY = "sis_last_query"
    }
}
