/*
 * Builds the per-tier meta list that the screen observes through a state holder. fetchData cancels
 * any earlier run, waits for the champion library, fetches the raw data through the repository,
 * and then builds each tier. Each tier's champions are ranked by win rate and grouped by role, and
 * the top champions are preloaded. The patch string is then parsed into a version. A failed fetch,
 * or any tier without champions, publishes an error instead of a list.
 */
package com.dormetec.fenteria.lol_meta

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.build.StaticDataLoader
import com.dormetec.fenteria.lol_meta.api.ChampionMetaModel
import com.dormetec.fenteria.scrape.build.RoleUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.meta.MetaTierList
import app.meta.TierMetaData
import services.AppServices
import app.ui3.StateHolder
import app.ui3.VersionNumber

class LolMetaViewModel(
    private val lolMetaRepository: LolMetaRepository,
    private val libraryHelper: StaticDataLoader
) : ViewModel() {

    val libraryData = AppServices.libraryManager.championLibrary
    val metaLiveData = StateHolder<MetaTierList>()
    private var fetchJob: Job? = null

    fun fetchData(context: Context, forceRefresh: Boolean) {
        // The coroutine keeps the application context rather than the caller's context.
        val appContext = context.applicationContext
        // Cancelling the previous job means only the latest request publishes a result.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            // The library must be loaded before the getChampionByKey lookups further down.
            AppServices.libraryManager.loadAllIfNeededSuspend()
            val data = lolMetaRepository.fetchLolMetaData(forceRefresh)
            if (data.isSuccess) {
                val raw = data.getOrThrow()
                val loadContext = appContext!!
                val tierList = mutableListOf<TierMetaData>()
                // Null tier data yields an empty tier list, which is still published as a success.
                raw.data.orEmpty().forEach { tier ->
                    if (tier.champions.isNullOrEmpty()) {
                        // One empty tier aborts the whole run, and tiers already built are
                        // discarded.
                        metaLiveData.setError(RuntimeException("No data for tier: ${tier.tier}"))
                        return@launch
                    }
                    // Champions are sorted by win rate, highest first, and a null win rate sorts
                    // last. For example, 0.55, 0.52 and null keep that order. A null games count
                    // is treated as 0, so only more than 1000 games sets isStatSig.
                    val sortedChampions = tier.champions.map { championMeta ->
                        ChampionMetaModel(
                            stats = championMeta,
                            role = RoleUtils.roleFromId(championMeta.roleId ?: 0),
                            isStatSig = (championMeta.games ?: 0) > 1000
                        )
                    }.sortedWith(compareByDescending { it.stats.winRate })
                    // groupBy keeps the sorted order inside each role, so each list's first entry
                    // is that role's best win rate.
                    val champions = sortedChampions.groupBy { it.role }
                    // first() cannot fail here, because empty tiers already returned above.
                    val mostMetaChampion = sortedChampions.first()
                    val championData = libraryData.getChampionByKey(mostMetaChampion.stats.key)
                    championData?.let {
                        libraryHelper.loadChampion(loadContext, it)
                    }
                    // This preloads the top champion of every role, which can include the overall
                    // top champion again.
                    champions.forEach { entry ->
                        libraryData.getChampionByKey(entry.value.firstOrNull()?.stats?.key)?.let {
                            libraryHelper.loadChampion(loadContext, it)
                        }
                    }
                    tierList += TierMetaData(
                        tier = tier.tier,
                        metaScoreByRole = champions,
                        mostMetaChampion = mostMetaChampion
                    )
                    // The list is re-sorted by tier after every addition, so it stays ordered as
                    // it grows.
                    if (tierList.size > 1) {
                        tierList.sortWith(compareBy { it.tier })
                    }
                }
                // Patch parts that are missing fall back to the version's defaults.
                val parts = raw.patch.split(".").take(4).map(Integer::parseInt)
                val version = when (parts.size) {
                    1 -> VersionNumber(major = parts[0])
                    2 -> VersionNumber(major = parts[0], minor = parts[1])
                    3 -> VersionNumber(major = parts[0], minor = parts[1], build = parts[2])
                    else -> VersionNumber(
                        major = parts[0],
                        minor = parts[1],
                        build = parts[2],
                        patch = parts[3]
                    )
                }
                metaLiveData.setSuccess(
                    MetaTierList(
                        tiers = tierList,
                        patchVersion = version
                    )
                )
            } else {
                // The failure's exception, such as the repository's IOException, becomes the error
                // state.
                val value = data.exceptionOrNull()
                value?.let(metaLiveData::setError)
            }
        }
    }
}
