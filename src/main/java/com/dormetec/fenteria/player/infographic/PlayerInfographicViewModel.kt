/*
 * Loads a player's stats and challenge data for one year, aggregates them per queue and in total,
 * and publishes the resulting summary and shared-image URIs to the UI. fetchPlayerStats runs the
 * collector and hands the result to process, which stores it and calls processPlayerStats to
 * rebuild statsResult. process then builds the challenge summary and emits through summaryEvent
 * once a configuration exists. On a first load with no configuration, processPlayerStats also
 * derives a default configuration with a splash champion. The public processPlayerStats() replays
 * lastData against whatever configuration is set at the time.
 */
package com.dormetec.fenteria.player.infographic

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.image.ImageUtils
import app.callbacks.LambdaAdapter
import app.champion.ChampionSkinImages
import app.champion.splash.SplashConfig
import app.challenges.ChallengeCatalog
import app.champions.ChampionRepository
import app.infographic.ChampionStatsGroup
import app.infographic.PlayerInfo
import app.infographic.PlayerInfographicData
import app.infographic.PlayerInfographicData2
import app.infographic.PlayerStatsData
import app.infographic.InfographicProfiles
import app.ui.listeners.ChampionSummarySorter
import app.ui3.StateHolder
import app.util2.CommonUtils
import com.dormetec.fenteria.esports.objs.StatsByChampion
import com.dormetec.fenteria.esports.objs.mergeStats
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.player.PlayerStatsDataDto
import com.dormetec.fenteria.player.PlayerStatsForQueue
import com.dormetec.fenteria.player.PlayerStatsForQueueEntry
import com.dormetec.fenteria.player.infographic.configuration.PlayerInfographicConfiguration
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summonerlookup.SummonerInfo
import com.dormetec.fenteria.summonerlookup.challenges.ChallengeStatComplete
import com.dormetec.fenteria.summonerlookup.challenges.PlayerChallengeSummary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import offline.OfflineStorage

class PlayerInfographicViewModel(
    application: Application,
    val libraryManager: LibraryManager,
    val championLibrary: ChampionRepository,
    val offlineDataManager: OfflineStorage,
    val challengeLibrary: ChallengeCatalog,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * Pairs the written image URI, which may be null, with the reason the image was requested, so
     * the observer knows whether to share or save it.
     */
    class UriResult(val uri: Uri?, val reason: Reason) {
        enum class Reason {
            Share,
            Save
        }
    }

    private val dataCollector = PlayerInfographicDataCollector()
    /**
     * Set only by processPlayerStats. It stays null until the first stats pass and holds a failure
     * when the DTO carried no data; process emits nothing while it is null.
     */
    private var statsResult: Result<PlayerStatsData>? = null
    /**
     * Kept across calls, so when new data has no challenge info the previous summary is still
     * emitted.
     */
    private var challengeSummary: PlayerChallengeSummary? = null
    var summonerInfo: SummonerInfo? = null
    /** The last data processed, so a new configuration is applied to it (processPlayerStats()). */
    private var lastData: PlayerInfographicData? = null
    /**
     * Backed by the SavedStateHandle key "config". processPlayerStats builds and stores a default
     * only while it holds no value, so a value set earlier is never replaced.
     */
    val configuration: MutableLiveData<PlayerInfographicConfiguration> =
        savedStateHandle.getLiveData("config")

    val imageEvent = StateHolder<UriResult>()
    val summaryEvent = StateHolder<PlayerInfographicData2>()

    override fun onCleared() {
        // Stops any load still running in the collector when the ViewModel goes away.
        dataCollector.statsLoader?.cancel()
    }

    fun fetchPlayerStats(
        summonerName: String,
        year: Int,
        region: Region,
        includePveGames: Boolean
    ) {
        // Clears the previous summary before loading, so observers do not show stale results while
        // the new load runs.
        summaryEvent.reset()
        viewModelScope.launch {
            val data = dataCollector.fetchAllData(summonerName, year, region, includePveGames)
            process(data)
        }
    }

    fun generateImage(view: View, name: String, reason: UriResult.Reason) {
        imageEvent.reset()
        viewModelScope.launch {
            // The bitmap takes the view's current size, so the view must already be laid out;
            // createBitmap rejects a zero width or height.
            val b = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(b)
            view.draw(canvas)
            val callbacks = getApplication<Application>()
            val adapter = LambdaAdapter(b, 1)
            // Drawing stays on the launching dispatcher, but encoding and writing the PNG file run
            // on Default.
            val uri = withContext(Dispatchers.Default) {
                ImageUtils.writeToCacheUri(callbacks, "FenteRia_$name.png") { adapter.apply2(it) }
            }
            imageEvent.postSuccess(UriResult(uri, reason))
        }
    }

    private suspend fun processCollectedData() {
        // Only a collector that reports itself complete is turned into data; otherwise nothing is
        // processed.
        val data = if (dataCollector.complete) {
            dataCollector.buildResult()
        } else {
            null
        }
        if (data != null) {
            process(data)
        }
    }

    private suspend fun process(data: PlayerInfographicData) {
        lastData = data
        // This must run first, because it sets statsResult and possibly the configuration, and the
        // code below reads both.
        processPlayerStats(data.playerStatsData, data.year)
        // Reloaded before getChallengeById and titleIdToTitle are read below.
        libraryManager.reloadChallengeLibrary()
        data.allPlayerChallengeInfo?.let { challengeInfo ->
            val challengeIdToChallengeMap = challengeInfo.challenges.associateBy { it.challengeId }
            val titleId = challengeInfo.preferences.title

            // Keeps the order of the preferred ids. An id missing from the player's challenges or
            // from the library becomes a null entry in place, so the list length always equals the
            // number of preferred ids.
            val featuredChallenges = challengeInfo.preferences.challengeIds.map {
                challengeIdToChallengeMap[it]?.let { challenge ->
                    challengeLibrary.getChallengeById(it)?.let { definition ->
                        ChallengeStatComplete(
                            challenge,
                            definition
                        )
                    }
                }
            }
            val title = challengeLibrary.titleIdToTitle[titleId]
            // Players without a total level are shown as Iron.
            val level = challengeInfo.totalPoints.level ?: com.dormetec.fenteria.library.challenges.ChallengeLevel.Iron
            val points = challengeInfo.totalPoints.current
            challengeSummary = PlayerChallengeSummary(ArrayList(featuredChallenges), title, level, points)
        }
        summonerInfo = data.summonerInfo.getOrNull()

        // No stats pass has run yet, so nothing is emitted.
        val stats = statsResult ?: return

        // A failed stats load is reported as an error and no success is emitted.
        stats.exceptionOrNull()?.let { error ->
            summaryEvent.setError(error)
            return
        }

        val statsData = stats.getOrNull() ?: return
        // Success is emitted only when a configuration is set.
        configuration.value?.let { cfg ->
            summaryEvent.setSuccess(
                PlayerInfographicData2(
                    statsData, cfg, challengeSummary, summonerInfo
                )
            )
        }
    }

    private suspend fun processPlayerStats(result: Result<PlayerStatsDataDto>, year: Int) {
        // This is null when the result failed or the DTO's data list is null.
        val statsList: List<PlayerStatsForQueue>? = result.getOrNull()?.data?.map(PlayerStatsForQueueEntry::stats)
        if (statsList == null) {
            // A success that carries null data is also turned into a failure, so statsResult is
            // never left stale.
            val exception = result.exceptionOrNull()
                ?: RuntimeException("No error and no data? Impossible!")
            statsResult = Result.failure(exception)
            return
        }
        // The totals and per-queue groups use only the requested year, while the player name below
        // comes from the last entry of the unfiltered list.
        val filteredStatsList = statsList.filter { it.year == year }
        // The default lists one queue id per filtered entry without removing duplicates; two
        // entries for queue 420 give [420, 420].
        val cfg = configuration.value ?: PlayerInfographicConfiguration(
            profileUrl = InfographicProfiles.defaultProfileUrl,
            infographicSections = CommonUtils.buildInfographicSections(true, false),
            personalInfo = null,
            allQueueTypes = filteredStatsList.map { it.queueId },
            queueType = null,
            includePveGames = false,
            splashSource = null,
            iconicChampionId = null,
            placesToShow = 6
        )
        val queueType = cfg.queueType
        // Each queue is aggregated with queue filter 0 and PvE included, so groups exist for PvE
        // queues whatever cfg.includePveGames says.
        val byQueue: Map<Int, ChampionStatsGroup> =
            filteredStatsList.groupBy { it.queueId }
                .mapValues { (_, stats) ->
                    aggregateStats(0, stats, true)
                }
        // A null queueType maps to 0, which totals all queues; PvE queues count only if the
        // configuration includes them.
        val at = aggregateStats(queueType ?: 0, filteredStatsList, cfg.includePveGames)
        val player = statsList.lastOrNull()?.playerStats?.player
        val data = PlayerStatsData(
            player = PlayerInfo(player?.playerName ?: ""),
            year = year,
            queueType = cfg.queueType,
            total = at,
            byQueue = byQueue
        )
        statsResult = Result.success(data)

        // update suggested configuration
        val splashConfig = withContext(Dispatchers.Default) {
            // Run on Default because it initializes the libraries and saves the champion.
            generateSplashConfig(at)
        }

        val target = splashConfig.champion
        val source = target?.let { champion ->
            ChampionSkinImages.resolveSource(
                champion,
                champion.skins[0],
                offlineDataManager
            )
        }

        // do not overwrite cached configuration in View Model
        if (configuration.value == null) {
            // LiveData.setValue must be called on the main thread. The splash source and iconic
            // champion are only suggested when no configuration existed, so a user's choice
            // survives reloads.
            withContext(Dispatchers.Main) {
                configuration.value = cfg.copy(
                    splashSource = source,
                    iconicChampionId = splashConfig.champion?.id,
                )
            }
        }
    }

    private fun generateSplashConfig(total: ChampionStatsGroup): SplashConfig {

        // Sorts the champion entries with ChampionSummarySorter(6) and takes the entry at index 1.
        // With fewer than two champions there is no splash champion.
        val sortedChampionCount = total.byChampion.entries.sortedWith(
            ChampionSummarySorter(
                6
            )
        ).getOrNull(1) ?: return SplashConfig(champion = null)

        // The map key is converted with toInt() for the library lookup.
        val championId = sortedChampionCount.key.toInt()

        // The libraries are initialized before the lookup, since getChampionById reads from them.
        libraryManager.initializeAllLibraries()
        val champion = championLibrary.getChampionById(championId)

        championLibrary.saveChampion(champion)

        return SplashConfig(
            champion = champion
        )
    }

    private fun aggregateStats(
        queueType: Int,
        list: List<PlayerStatsForQueue>,
        includePveGames: Boolean
    ): ChampionStatsGroup {
        // The accumulator is filled by merging every matching queue entry into it.
        val at = ChampionStatsGroup()
        for (statsForQueue in list) {
            val qid = statsForQueue.queueId
            // queues skipped unless PvE games are included
            val isPveQueue = when (qid) {
                // The listed queue ids are the ones treated as PvE.
                7, 31, 32, 33, 91, 92, 93, 830, 840, 850, 870, 880, 890, 950, 960, 1030, 1040,
                1050, 1060, 1070, 1810, 1830, 1840 -> true
                else -> false
            }
            // For example, queue 830 is skipped when includePveGames is false.
            if (!includePveGames && isPveQueue) {
                continue
            }
            // A queueType of 0 takes every queue; otherwise only entries whose id equals it, so
            // 420 keeps only queue-420 entries.
            if (queueType == 0 || qid == queueType) {
                // Stats are merged per champion id and start from an empty StatsByChampion the
                // first time an id is seen; position stats are merged the same way.
                statsForQueue.playerStats.statsByChampion?.forEach { (id, stats) ->
                    at.byChampion[id] =
                        mergeStats(at.byChampion[id] ?: StatsByChampion(), stats)
                }
                statsForQueue.playerStats.statsByPosition?.forEach { (id, stats) ->
                    at.byPosition[id] =
                        mergeStats(at.byPosition[id] ?: StatsByChampion(), stats)
                }
            }
        }
        return at
    }

    /** Processes the last loaded data again, with the configuration now set (the dialog's apply). */
    fun processPlayerStats() {
        // Does nothing before the first load has stored data.
        val data = lastData ?: return
        viewModelScope.launch { process(data) }
    }
}
