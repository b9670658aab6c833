/*
 * Loads a player's stats through a cached web loader and tracks a server-side stats job until it
 * finishes. Scheduling a run or looking up a running job emits a JobInfoLite into jobsInProgress,
 * and the collector started in init cancels any earlier poll and launches pollJobStatus for the
 * new job. Each poll result is pushed to eventChannel. A Complete status triggers a forced
 * fetchPlayerStats, so the fresh stats bypass the cache, while runStatus is reset at the start of
 * every fetch.
 */
package com.dormetec.fenteria.player.infographics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.DispatchingLoadListener
import app.champions.ChampionRepository
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.player.InfographicApi
import com.dormetec.fenteria.player.PlayerJobStatusDto
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import download.ApiClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.fenteria.observers.JobInfoLite
import app.fenteria.observers.PlayerStatsJobStatus
import app.fenteria.observers.ChampionMasteryList
import offline.OfflineStorage
import org.threeten.bp.Duration
import parsers.PlayerStatsAdapter
import app.ui3.StateHolder

class PlayerInfographicsViewModel(
    private val infographicApi: InfographicApi,
    val libraryManager: LibraryManager,
    val championLibrary: ChampionRepository,
    val offlineDataManager: OfflineStorage,
) : ViewModel() {
    /**
     * Newest loader only; the previous one is destroyed before being replaced, because once this
     * field is overwritten onCleared could no longer reach it.
     */
    private var loader: WebsiteAdapterLoader? = null

    val runStatus = StateHolder<ChampionMasteryList>()
    val eventChannel = StateHolder<PlayerStatsJobStatus?>()

    /**
     * Coroutine running pollJobStatus; only PollJobStatusCollector assigns it, and it cancels the
     * previous one first.
     */
    private var job: Job? = null

    /**
     * Latest job whose status is polled.
     */
    private val jobsInProgress = MutableStateFlow<JobInfoLite?>(null)

    override fun onCleared() {
        loader?.destroy()
    }

    /**
     * isForce is handed to load; pollJobStatus passes true after a job completes so the cached
     * copy is not reused.
     */
    fun fetchPlayerStats(puuid: String, isForce: Boolean) {
        runStatus.reset()
        this.loader?.destroy()

        val loader = WebsiteAdapterLoader()
        loader.setCacheEnabled(true)
        // Cached results stay valid for 6 days, that is 6 × 86,400,000 = 518,400,000 ms.
        loader.setCacheDurationMs(Duration.ofDays(6).toMillis())

        val adapter = PlayerStatsAdapter()
        loader.addRequest(
            adapter,
            String.format(ApiClient.PLAYER_STATS_URL, puuid),
            "a3_psg2_puuid@$puuid",
        )
        loader.setListener(DispatchingLoadListener(this, 1))

        loader.load(isForce)
        this.loader = loader
    }

    fun fetchJobsInProgress(puuid: String) {
        viewModelScope.launch {
            // A failed lookup becomes null, so both an error and the case of no running job emit
            // nothing, and any current poll keeps going.
            val jobInProgress = infographicApi.fetchJobStatusByPuuid(puuid).getOrNull()

            if (jobInProgress != null) {
                val jobInfo = JobInfoLite(jobInProgress.id, puuid)
                jobsInProgress.emit(jobInfo)
            }
        }
    }

    /**
     * Loops until a final outcome. An error or a null result is reported and ends the loop. Queued
     * waits 10 s and Running waits 1 s before asking again. Any other status is reported and then
     * ends polling.
     */
    private suspend fun pollJobStatus(jobInfoLite: JobInfoLite) {
        while (true) {
            val lastJobStatus = infographicApi.fetchJobStatus(jobInfoLite.jobId)

            val error = lastJobStatus.exceptionOrNull()
            if (error != null) {
                eventChannel.setError(error)
                return
            }

            val jobStatus = lastJobStatus.getOrNull()
            if (jobStatus == null) {
                eventChannel.setError(IllegalStateException("Result is null."))
                return
            }

            if (jobStatus is PlayerJobStatusDto.Complete) {
                // Forced reload so the stats produced by the finished job replace the cached copy.
                fetchPlayerStats(jobInfoLite.puuid, true)

                eventChannel.setSuccess(PlayerStatsJobStatus(jobStatus))
                // done
                return
            }

            eventChannel.setSuccess(PlayerStatsJobStatus(jobStatus))

            when (jobStatus) {
                is PlayerJobStatusDto.Complete -> throw IllegalStateException("Unreachable")
                is PlayerJobStatusDto.Queued -> delay(10_000)
                is PlayerJobStatusDto.Running -> delay(1_000)
                else -> return
            }
        }
    }

    /**
     * A successful schedule emits the new job into jobsInProgress, which makes the collector start
     * polling it; a failure or null result only reaches eventChannel as an error.
     */
    suspend fun schedulePlayerStatsRun(puuid: String, region: Region, odv: Int) {
        val result = infographicApi.schedulePlayerStatsRun(puuid, region, odv)
        val error = result.exceptionOrNull()
        if (error != null) {
            eventChannel.setError(error)
            return
        }

        val jobStatus = result.getOrNull()
        if (jobStatus != null) {
            val jobInfoLite = JobInfoLite(jobStatus.jobId, puuid)

            jobsInProgress.emit(jobInfoLite)
        } else {
            eventChannel.setError(IllegalStateException("Result is null."))
        }
    }

    private class PollJobStatusCollector(private val viewModel: PlayerInfographicsViewModel) :
        FlowCollector<JobInfoLite?> {
        override suspend fun emit(value: JobInfoLite?) {
            // cancelAndJoin waits for the old poll to stop before a new one starts, so two polls
            // never update eventChannel side by side.
            viewModel.job?.cancelAndJoin()

            // A null value, such as the initial state, only stops polling.
            if (value == null) {
                return
            }

            viewModel.job = viewModel.viewModelScope.launch {
                viewModel.pollJobStatus(value)
            }
        }
    }


    /**
     * Placed after all property initializers, so jobsInProgress and job exist when collection
     * starts; collection lasts as long as viewModelScope.
     */
    init {
        viewModelScope.launch {
            jobsInProgress.collect(PollJobStatusCollector(this@PlayerInfographicsViewModel))
        }
    }
}
