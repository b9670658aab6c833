/*
 * Loads an esports player's tournament stats, profile and team tenures from three web sources,
 * then merges the stats per champion and per position, both overall and per year. fetchPlayerInfo
 * sets up a WebsiteAdapterLoader and hands it shared Ref holders. onPlayerStatsLoaded reads those
 * holders and emits them as raw data on a StateFlow. A collector started in init turns each raw
 * value into an EsportsPlayerInfographics, picks a splash champion and posts the result. The
 * layout configuration lives in the SavedStateHandle, and generateImage renders a view to a cached
 * PNG whose Uri is posted with its share or save reason.
 */
package com.dormetec.fenteria.esports.player_infographics

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.champions.ChampionInfo2
import app.champions.ChampionRepository
import com.dormetec.fenteria.esports.EsportsPlayerInfo
import com.dormetec.fenteria.esports.objs.EsportsPlayer
import com.dormetec.fenteria.esports.objs.StatsByChampion
import com.dormetec.fenteria.esports.objs.TournamentPlayerStats
import com.dormetec.fenteria.esports.objs.mergeStats
import com.dormetec.fenteria.esports.website_adapter.DtoPlayerTenureData
import com.dormetec.fenteria.esports.website_adapter.EsportsPlayerInfoWebsiteAdapter
import com.dormetec.fenteria.esports.website_adapter.EsportsPlayerStatsWebsiteAdapter
import com.dormetec.fenteria.esports.website_adapter.EsportsPlayerTenureDataWebsiteAdapter
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import download.ApiClient
import app.image.ImageUtils
import app.champion.ChampionSkinImages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import offline.OfflineStorage
import services.AppServices
import app.ui3.StateHolder
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref
import org.threeten.bp.Duration

class EsportsPlayerInfographicsViewModel (
    application: Application,
    private val libraryManager: LibraryManager,
    private val championLibrary: ChampionRepository,
    private val offlineDataManager: OfflineStorage,
    private val savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    companion object {
        const val TAG = "EsportsPlayerInfographi"
    }

    /**
     * Per-key merged totals; the champion map also holds the "0" entry used as the all-champion
     * totals when ranking below.
     */
    class AggregatedPlayerStats {
        val statsByPosition = mutableMapOf<String, StatsByChampion>()
        val statsByChampion = mutableMapOf<String, StatsByChampion>()
        // The infographic reads the positions' totals under this name.
        val statsByRole get() = statsByPosition
    }

    /**
     * Finished result posted to playerInfographicData; aggregatedStatsByYear has one entry per
     * year from the earliest to the latest year with tournaments, including empty years.
     */
    data class EsportsPlayerInfographics(
        val riotPlayerInfo: EsportsPlayer?,
        val playerInfo: EsportsPlayerInfo,
        val sortedTenures: List<DtoPlayerTenureData>,
        val esportsPlayerInfographicsData: AggregatedPlayerStats,
        val aggregatedStatsByYear: Map<Int, AggregatedPlayerStats>,
    )

    /**
     * Loader output after nulls are settled: stats and tenures default to empty lists, while
     * playerInfo is required.
     */
    private data class EsportsPlayerInfographicsRawData(
        val tournamentStats: List<TournamentPlayerStats>,
        val playerInfo: EsportsPlayerInfo,
        val tenures: List<DtoPlayerTenureData>
    )

    /**
     * Carries the caller's reason with the file Uri so one result holder can serve both sharing
     * and saving.
     */
    data class UriResult(val uri: Uri, val reason: Reason) {
        enum class Reason {
            Share, Save
        }
    }

    private data class SplashConfig(
        val champion: ChampionInfo2?,
        val skinId: Int = 0,
    )


    /**
     * Starts as null, which the collector skips; as a StateFlow it drops an emission equal to the
     * current value, so reloading identical data does not rebuild the infographic.
     */
    private val esportsPlayerData =
        MutableStateFlow<EsportsPlayerInfographicsRawData?>(null)



    /**
     * Folds every tournament into one set of maps: each key starts from an empty StatsByChampion
     * and is passed through mergeStats once per tournament, so a champion key seen in two
     * tournaments a and b ends as mergeStats(mergeStats(empty, a), b). Tournaments with null
     * playerStats contribute nothing.
     */
    private fun aggregateStats(allPlayerPerformanceFromAllTournamentsFiltered: List<TournamentPlayerStats>): AggregatedPlayerStats {
        val aggregatedStats = AggregatedPlayerStats()
        allPlayerPerformanceFromAllTournamentsFiltered.forEach { tournamentStats ->
            val tournamentStatsDetails = tournamentStats.playerStats ?: return@forEach

            val statsByPosition = tournamentStats.playerStats?.statsByPosition
            // The entry under "123" in this tournament's positions is refreshed and recalculated
            // before the merge loops below read it.
            statsByPosition?.get("123")?.apply {
                refresh()
                recalculate()
            }

            tournamentStatsDetails.statsByChampion?.forEach {
                val mergedStats = aggregatedStats.statsByChampion.getOrElse(it.key) { StatsByChampion() }
                aggregatedStats.statsByChampion[it.key] = mergeStats(mergedStats, it.value)
            }

            tournamentStatsDetails.statsByPosition?.forEach {
                val mergedStats = aggregatedStats.statsByPosition.getOrElse(it.key) { StatsByChampion() }
                aggregatedStats.statsByPosition[it.key] = mergeStats(mergedStats, it.value)
            }
        }

        return aggregatedStats
    }

    init {



        // Runs for the life of viewModelScope and rebuilds the whole infographic each time new raw
        // data is emitted.
        viewModelScope.launch {
            esportsPlayerData.collect {
                it ?: return@collect


                val allPlayerPerformanceFromAllTournamentsFiltered = it.tournamentStats

                val aggregatedStats = aggregateStats(allPlayerPerformanceFromAllTournamentsFiltered)


                // Falls back to the first listed team when findTeam gives null; riotPlayer stays
                // null if there is no team or no player's summoner name matches, ignoring case.
                var tournamentStarRecord = it.playerInfo.findTeam()
                if (tournamentStarRecord == null)
                    tournamentStarRecord = it.playerInfo.teams?.firstOrNull()



                val riotPlayer: EsportsPlayer? = tournamentStarRecord?.players?.firstOrNull { p ->
                    p.summonerName.equals(it.playerInfo.riotPlayerName, true)
                }


                val playerInfo = it.playerInfo
                val tenureData = it.tenures
                // Tenures without a join date count as time 0 and so sort first.
                val sortedTenuresByStartDate = tenureData.sortedBy { x -> x.tenure.dateJoin?.time ?: 0L }



                // A tournament without a start date counts as time 0, so it sorts first and is
                // grouped under the year Calendar gives for that instant.
                val sortedTournamentStats = it.tournamentStats.sortedBy { stats -> stats.tournament?.dateStart ?: 0L }
                // One Calendar is reused across the groupBy lambda, which runs sequentially, so
                // its time is reset before each year read.
                val calendar = Calendar.getInstance()
                val tournamentsPlayedByYear = sortedTournamentStats.groupBy { tournamentStats ->
                    val time = tournamentStats.tournament?.dateStart ?: 0L
                    calendar.time = Date(time)
                    calendar.get(Calendar.YEAR)
                }


                val aggregatedStatsByYear = mutableMapOf<Int, AggregatedPlayerStats>()
                tournamentsPlayedByYear.forEach {
                    aggregatedStatsByYear[it.key] = aggregateStats(it.value)
                }



                val fullyFilledAggregatedStats = LinkedHashMap<Int, AggregatedPlayerStats>()
                // The first and last keys are the earliest and latest years because the tournaments
                // were sorted by start date before grouping, and both groupBy and mutableMapOf
                // keep that order.
                val firstYear = aggregatedStatsByYear.keys.firstOrNull() ?: 0
                // With no tournaments, firstYear is 0 and lastYear is -1, so the range below is
                // empty and the map stays empty. With tournaments only in years Y and Y+2, the
                // loop also adds Y+1 with empty stats.
                val lastYear = aggregatedStatsByYear.keys.lastOrNull() ?: (firstYear - 1)


                // Years without any tournament get empty stats so the range has no gaps
                for (i in firstYear..lastYear) {
                    val existingStats =
                        aggregatedStatsByYear[i] ?: AggregatedPlayerStats()
                    fullyFilledAggregatedStats[i] = existingStats
                }

                val esportsPlayerInfographics = EsportsPlayerInfographics(
                    riotPlayer,
                    playerInfo,
                    sortedTenuresByStartDate,
                    aggregatedStats,
                    fullyFilledAggregatedStats,
                )

                // Runs on Dispatchers.Default; the libraries are initialized before the champion
                // is looked up by id. With fewer than two ranked entries the id is null and there
                // is no splash champion.
                val splash = withContext(Dispatchers.Default) {

                    // This ranks champions by games and takes the entry at index 1: index 0 is
                    // the "0" entry, the totals over all champions. Keys are parsed as Int
                    // champion ids, so they must be numeric.
                    val mostPlayedChampionInSecondPlace = aggregatedStats.statsByChampion.entries.sortedByDescending {
                        it.value.games ?: 0L
                    }.getOrNull(1)?.key?.toInt()

                    libraryManager.initializeAllLibraries()
                    val record = mostPlayedChampionInSecondPlace?.let { id -> championLibrary.getChampionById(id) }
                    record?.let { champ -> championLibrary.saveChampion(champ) }

                    SplashConfig(record)
                }

                // Uses the champion's first skin; with no champion the splash source is null.
                val splashImage = splash.champion?.let { champ -> ChampionSkinImages.resolveSource(champ, champ.skins[0], offlineDataManager) }

                // The result is posted before the configuration, so observers may see the data
                // while infographicConfig is still null.
                playerInfographicData.postSuccess(esportsPlayerInfographics)

                // A default configuration is built only when there is none yet. The profile
                // image prefers the matched Riot player's image over the player info image.
                if (infographicConfig.value == null)
                    infographicConfig.postValue(
                        EsportsPlayerInfographicConfiguration(
                            profileUrl = riotPlayer?.image ?: it.playerInfo.image,
                            splashSource = splashImage,
                            iconicChampionId = splash.champion?.id,
                            infographicSections = createDefaultSections(
                                hasHighestKda = true,
                                hasHighestWr = false,
                            )
                        )
                    )


            }
        }

    }


    /**
     * Kept so a new fetch or onCleared can cancel the loader that is still running.
     */
    private var playerStatsLoader: WebsiteAdapterLoader? = null
    /**
     * Reset at each fetch, given an error by onPlayerStatsLoaded and given success by the
     * collector in init.
     */
    val playerInfographicData = StateHolder<EsportsPlayerInfographics>()


    override fun onCleared() {
        playerStatsLoader?.cancel()
    }



    val generatedImageUri = StateHolder<UriResult>()


    /**
     * The four Ref holders are passed to both the loaded listener and the load function, so the
     * results each source writes can be read together after loading.
     */
    fun fetchPlayerInfo(playerId: String, refresh: Boolean) {
        playerInfographicData.reset()
        val errorRef = Ref.ObjectRef<Throwable?>()
        val playerInfoRef = Ref.ObjectRef<EsportsPlayerInfo?>()
        val tournamentPlayerStatsRef = Ref.ObjectRef<List<TournamentPlayerStats>?>()
        val tenureDataRef = Ref.ObjectRef<List<DtoPlayerTenureData>?>()


        // The previous loader is cancelled first; the local val shadows the field until it is
        // stored after start.
        playerStatsLoader?.cancel()
        val playerStatsLoader = WebsiteAdapterLoader()

        playerStatsLoader.apply {
            setClient(AppServices.getInstance().client)
            setUseCache(true)
            // Six days is 6 × 86,400,000 = 518,400,000 ms of cache age.
            setMaxAge(Duration.ofDays(6L).toMillis())

            val playerStatsUrl = String.format(ApiClient.statsUrlFormat, playerId)
            val timelineInfoUrl = ApiClient.playerInfoUrl(playerId)
            val tenureUrl = String.format(ApiClient.tenureUrlFormat, playerId)

            val regionUrl = ApiClient.baseUrl

            addSource(
                EsportsPlayerStatsWebsiteAdapter(),
                playerStatsUrl,
                "emh_id@" + playerId
            )


            addSource(
                EsportsPlayerInfoWebsiteAdapter(),
                timelineInfoUrl,
                "epi3_id@" + playerId
            )

            addSource(
                EsportsPlayerTenureDataWebsiteAdapter(),
                tenureUrl,
                "ept_id@" + playerId
            )


            addOnLoadedListener(
                PlayerInfographicsLoadListener(
                    errorRef,
                    tournamentPlayerStatsRef,
                    playerInfoRef,
                    tenureDataRef,
                )
            )

            setLoadFunction(
                PlayerInfographicsLoadFunction(
                    this@EsportsPlayerInfographicsViewModel,
                    this,
                    tournamentPlayerStatsRef,
                    playerInfoRef,
                    errorRef,
                    tenureDataRef,
                )
            )
        }


        playerStatsLoader.start(refresh)



        this.playerStatsLoader = playerStatsLoader
    }


    /**
     * An error takes precedence; otherwise requireNotNull throws IllegalArgumentException inside
     * the launched coroutine if no player info was loaded. Missing stats or tenures become empty
     * lists, which lead to empty aggregates and an empty year map.
     */
    fun onPlayerStatsLoaded(
        loader: WebsiteAdapterLoader,
        errorRef: Ref.ObjectRef<Throwable?>,
        playerInfoRef: Ref.ObjectRef<EsportsPlayerInfo?>,
        tournamentPlayerStatsRef: Ref.ObjectRef<List<TournamentPlayerStats>?>,
        tenureDataRef: Ref.ObjectRef<List<DtoPlayerTenureData>?>,
    ) {
        with (errorRef.element) {
            if (this != null)
                playerInfographicData.postError(this)
            else {
                viewModelScope.launch {

                    val playerInfo = requireNotNull(playerInfoRef.element)
                    val tournamentsPlayerStats = tournamentPlayerStatsRef.element ?: emptyList()
                    val tenureData = tenureDataRef.element ?: emptyList()

                    // Emitting here is what triggers the collector in init.
                    esportsPlayerData.emit(
                        EsportsPlayerInfographicsRawData(
                            tournamentsPlayerStats,
                            playerInfo,
                            tenureData,
                        )
                    )
                }
            }
        }
    }



    /**
     * Draws the view at its current size on the main dispatcher, so it must already be laid out; a
     * width or height of 0 makes Bitmap.createBitmap throw. Only the PNG compression and file
     * write run on Dispatchers.Default.
     */
    fun generateImage(view: View, playerId: String, reason: UriResult.Reason) {
        generatedImageUri.reset()

        viewModelScope.launch {

            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.draw(canvas)

            // The name depends only on the player id, so every image for one player uses the same
            // file name.
            val fileName = "FenteRia_" + playerId + ".png"

            val uri = withContext(Dispatchers.Default) {
                ImageUtils.writeToCacheUri(getApplication(), fileName) { os ->
                    bitmap.compress(Bitmap.CompressFormat.PNG,100, os)
                }
            }

            generatedImageUri.postSuccess(UriResult(uri, reason))
        }
    }

    /**
     * Stored under "config" in the SavedStateHandle; because the collector only builds a default
     * while this is null, a restored or user-set configuration is kept when data reloads.
     */
    val infographicConfig = savedStateHandle.getLiveData<EsportsPlayerInfographicConfiguration>("config")
    /**
     * Uses setValue, which LiveData only allows on the main thread, unlike the postValue used by
     * the collector.
     */
    fun setInfographicConfig(config: EsportsPlayerInfographicConfiguration) {
        infographicConfig.setValue(config)
    }
}
