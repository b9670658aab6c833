/*
 * Loads leaderboards for the selected region and challenge id, one parallel fetch per challenge
 * level, and posts the per-level results in order to leaderboardInfo. Call setChallengeQuery
 * before loadLeaderboard, which returns early while either value is unset. A load reloads the
 * challenge library, checks that the challenge is enabled and has levels, cancels the earlier
 * load's jobs and starts one async query per level. queryLeaderboardAsync fetches on the IO
 * dispatcher and indexes summoners by puuid.
 */
package com.dormetec.fenteria.summonerlookup.challenges.leaderboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.challenges.ChallengeCatalog
import app.ui3.Result2
import app.ui3.ErrorState
import app.ui3.StateHolder
import app.ui3.ValueResult
import app.util3.AppUtils
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.library.challenges.ChallengeLevel
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.riot.client.ChallengeLeaderboardData
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.summonerlookup.async.CustomApi
import com.dormetec.fenteria.summonerlookup.challenges.lowestValue
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import leaderboard.LiteSummonerInfo

class ChallengeLeaderboardViewModel(
        private val libraryManager: LibraryManager,
        private val challengeLibrary: ChallengeCatalog
) : ViewModel() {

    data class ChallengeLeaderboardDataWithContext(
            val data: ChallengeLeaderboardData,
            val summonerInfoByPuuid: Map<String, LiteSummonerInfo>,
            val region: Region,
            val challengeLevel: ChallengeLevel
    )

    val currentRegion = MutableLiveData<Region?>(null)
    private val currentChallengeId = MutableLiveData<Long?>(null)
    val leaderboardInfo = StateHolder<List<Result2>>()

    /**
     * Holds the jobs of the latest load, one per level, so that a new load can cancel them.
     */
    private var queryLeaderboardJobs: MutableMap<ChallengeLevel, Deferred<Result<ChallengeLeaderboardDataWithContext>>> = LinkedHashMap()

    fun loadLeaderboard(force: Boolean) {
        /**
         * The reset happens before the early returns, so with no region or challenge id the holder
         * stays reset and nothing is posted.
         */
        StateHolder.reset(leaderboardInfo)
        val challengeId = currentChallengeId.value ?: return
        val region = currentRegion.value ?: return

        viewModelScope.launch {
            libraryManager.reloadChallengeLibrary()
            val challenge = challengeLibrary.getChallengeById(challengeId) ?: return@launch

            if (!challenge.enabled) {
                leaderboardInfo.postError(ChallengeNoLeaderboardException())
                return@launch
            }

            // If stages is null, or no stage value maps to a level, the load posts
            // ChallengeNoLevelsException instead.
            val levels = challenge.stages?.mapNotNull { ChallengeLevel.lowestValue(it.value) }
            if (levels.isNullOrEmpty()) {
                leaderboardInfo.postError(ChallengeNoLevelsException())
                return@launch
            }

            // Jobs of an earlier load are cancelled, and this load queues into a map of its own.
            queryLeaderboardJobs.values.forEach { it.cancel() }
            val jobs = LinkedHashMap<ChallengeLevel, Deferred<Result<ChallengeLeaderboardDataWithContext>>>()
            queryLeaderboardJobs = jobs
            for (level in levels) {
                // On a fresh map this only finds a job when two stages map to the same level; the
                // newer job replaces it.
                queryLeaderboardJobs[level]?.cancel()
                val job = viewModelScope.async {
                    queryLeaderboardAsync(force, region, challengeId, level)
                }
                queryLeaderboardJobs[level] = job
            }

            // LinkedHashMap keeps the level order. A failed level becomes an ErrorState entry and
            // does not fail the whole list.
            val result = jobs.mapTo(mutableListOf()) {
                val res = it.value.await()
                res.fold(
                        onSuccess = {
                            ValueResult(it)
                        }, onFailure = {
                    ErrorState(it)
                }
                )
            }

            jobs.clear()

            leaderboardInfo.postSuccess(result)
        }
    }

    /**
     * Writes through LiveData.value, so it must run on the main thread, and it does not start a
     * load.
     */
    fun setChallengeQuery(region: Region?, challengeId: Long) {
        currentRegion.value = region
        currentChallengeId.value = challengeId
    }

    private suspend fun queryLeaderboardAsync(force: Boolean, region: Region, challengeId: Long, level: ChallengeLevel): Result<ChallengeLeaderboardDataWithContext> {
        val fetchLeaderboard = withContext(Dispatchers.IO) {
            CustomApi.fetchChallengeLeaderboardWithSummoner(region, challengeId, AppUtils.getLevelIndex(level), forceRefresh = force)
        }

        val leaderboard = fetchLeaderboard?.leaderboard
        // Puuids are the map keys, so for a duplicate puuid the last summoner wins.
        @Suppress("UNCHECKED_CAST")
        val summonerInfoByPuuid = (fetchLeaderboard?.summoners as List<LiteSummonerInfo>?)?.associateByTo(mutableMapOf()) {
            it.puuid
        } ?: emptyMap()

        // When no leaderboard is returned, this falls back to now, but the next line returns a
        // failure anyway.
        val lastUpdated = leaderboard?.fetchedTimestampMs ?: System.currentTimeMillis()

        // With an old leaderboard it refetches with force once the age passes nextUpdateTimeMs
        // plus one second. Fetched at 10000 with nextUpdateTimeMs 5000, a call at 16001 refetches.
        val data = leaderboard ?: return Result.failure(WebsiteAdapterException(WebsiteAdapter.PAGE_NOT_FOUND))

        // if it's past update time + some buffer
        return if (System.currentTimeMillis() > (lastUpdated + data.nextUpdateTimeMs) + 1000 && !force) {
            // reload with force
            return viewModelScope.async {
                // Because force is true here, the staleness check is skipped, so this recursion
                // runs at most one level deep.
                queryLeaderboardAsync(true, region, challengeId, level)
            }.await()
        } else {
            val dataWithContext = ChallengeLeaderboardDataWithContext(data, summonerInfoByPuuid, region, level)
            Result.success(dataWithContext)
        }
    }
}
