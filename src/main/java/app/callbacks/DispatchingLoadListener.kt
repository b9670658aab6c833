/*
 * Hands a finished website load to the receiver chosen by the integer kind, casting target to the
 * type that kind expects. For kinds 1, 2, 6 and 7 the adapter must also be of the matching type,
 * otherwise nothing happens. If its error is -1, the data is posted as success, reshaped for kinds
 * 1, 6 and 7. Any other error code is posted wrapped in a WebsiteAdapterException. Every other
 * kind forwards the adapter to the fragment's UI thread inside a DispatchTask.
 */
package app.callbacks

import com.dormetec.fenteria.lol_composition.ImportGameFromSummonerFragment
import app.fetch.DispatchTask
import app.aram.adapter.AramDataListAdapter
import app.aram.ItemChampionsViewModel
import app.champion.ChampionSkinImages
import app.encyclopedia.ChampionItemHolder
import app.encyclopedia.ChampionItemStat
import app.encyclopedia.ChampionPerkHolder
import app.encyclopedia.ChampionPerkStat
import parsers.PlayerStatsAdapter
import app.fenteria.observers.ChampionMasteryList
import app.fenteria.observers.PlayerStatsSummary
import app.ui.binding.FragmentBinding
import com.dormetec.fenteria.champions_screen.ChampionsFragment
import com.dormetec.fenteria.encyclopedia.website_adapter.GetChampionsForItemResult
import com.dormetec.fenteria.encyclopedia.website_adapter.GetChampionsForItemWebsiteAdapter
import com.dormetec.fenteria.encyclopedia.website_adapter.GetChampionsForPerkResult
import com.dormetec.fenteria.encyclopedia.website_adapter.GetChampionsForPerkWebsiteAdapter
import com.dormetec.fenteria.player.PlayerStatsDataDto
import com.dormetec.fenteria.player.PlayerStatsForQueueEntry
import com.dormetec.fenteria.player.championMasteries.ChampionMasteriesFragment
import com.dormetec.fenteria.player.infographics.PlayerInfographicsViewModel
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.summonerlookup.LeaguePositionViewModel

/**
 * Target and kind must agree, because each branch casts target without checking and a mismatch
 * throws ClassCastException.
 */
class DispatchingLoadListener(
    val target: Any,
    val kind: Int
) : OnLoadedListener {

    override fun onLoaded(adapter: WebsiteAdapter) {
        when (kind) {
            1 -> {
                if (adapter is PlayerStatsAdapter) {
                    val error = adapter.error
                    val viewModel = target as PlayerInfographicsViewModel
                    // An error of -1 is the only value this code treats as success.
                    if (error == -1) {
                        val data = adapter.data as PlayerStatsDataDto
                        // Entries grouped by year, and the last entry for each year.
                        val byRegion = data.data.groupBy { (it as PlayerStatsForQueueEntry).stats.year }
                        // Keys keep their first-seen order, so summaries come out one per year
                        // in input order, each with that year's last entry.
                        val index1 = data.data.associateBy { (it as PlayerStatsForQueueEntry).stats.year }
                        // Sized to the number of distinct years, which is also the number of
                        // summaries produced.
                        val summaries = ArrayList<PlayerStatsSummary>(index1.size)
                        // Despite its name, region holds the year key, and entry is the last entry
                        // seen for that year.
                        for ((region, entry) in index1) {
                            // Champion with the highest count, ignoring the "0" key.
                            val top = byRegion[region]?.flatMap { stat ->
                                val feature = (stat as PlayerStatsForQueueEntry).stats.playerStats
                                // Entries whose statsByChampion is null add nothing, so a year
                                // with no champion data leaves top null.
                                feature.statsByChampion?.entries ?: emptyList()
                            }?.filter { entry ->
                                entry.key != "0"
                            }?.maxByOrNull { entry -> entry.value.count ?: 0L }

                            val champion = run champion@{
                                // A null top gives a null req. A non-numeric key would throw
                                // NumberFormatException.
                                val req = top?.key?.toInt()
                                // Blocks the calling thread until the library is loaded, so the
                                // lookup below sees loaded data.
                                kotlinx.coroutines.runBlocking { viewModel.libraryManager.loadAllIfNeededSuspend() }
                                val application = viewModel.championLibrary
                                val champ = application.getChampion(req)
                                // saveChampion runs before the null check, so it also receives
                                // null when no champion matched.
                                application.saveChampion(champ)
                                // With no champion, the summary for this year carries a null
                                // champion.
                                champ ?: return@champion null
                                // Uses the first skin, so the champion needs at least one skin
                                // entry.
                                ChampionSkinImages.resolveSource(
                                    champ,
                                    champ.skins[0],
                                    viewModel.offlineDataManager
                                )
                            }

                            summaries.add(
                                PlayerStatsSummary(
                                    region,
                                    entry.modifiedTs.time,
                                    champion
                                )
                            )
                        }
                        val mastery = ChampionMasteryList(summaries)
                        viewModel.runStatus.postSuccess(mastery)
                    } else {
                        // The adapter's error code is carried inside the exception.
                        viewModel.runStatus.postError(WebsiteAdapterException(adapter.error))
                    }
                }
            }
            2 -> {
                if (adapter is AramDataListAdapter) {
                    val error = adapter.error
                    val viewModel = target as ItemChampionsViewModel
                    if (error == -1) {
                        // Kind 2 posts the adapter's data unchanged.
                        viewModel.state.postSuccess(adapter.data)
                    } else {
                        viewModel.state.postError(WebsiteAdapterException(adapter.error))
                    }
                }
            }
            6 -> {
                if (adapter is GetChampionsForItemWebsiteAdapter) {
                    val error = adapter.error
                    val holder = target as ChampionItemHolder
                    if (error == -1) {
                        val data = (adapter.data as GetChampionsForItemResult).championStats
                        // Each key is parsed as an Int, and a null value or score becomes 0.0, so
                        // {"17": null} yields ChampionItemStat(17, 0.0). A null map posts an empty
                        // list.
                        val mapped: List<Any> = data?.let { map ->
                            map.entries.map { (k, v) ->
                                ChampionItemStat(k.toInt(), v?.score ?: 0.0)
                            }
                        } ?: emptyList()
                        holder.state.postSuccess(mapped)
                    } else {
                        holder.state.postError(WebsiteAdapterException(adapter.error))
                    }
                }
            }
            7 -> {
                if (adapter is GetChampionsForPerkWebsiteAdapter) {
                    val error = adapter.error
                    val holder = target as ChampionPerkHolder
                    if (error == -1) {
                        val data = (adapter.data as GetChampionsForPerkResult).championStats
                        // Same mapping as the item branch, but producing ChampionPerkStat values.
                        val mapped: List<Any> = data?.let { map ->
                            map.entries.map { (k, v) ->
                                ChampionPerkStat(k.toInt(), v?.score ?: 0.0)
                            }
                        } ?: emptyList()
                        holder.state.postSuccess(mapped)
                    } else {
                        holder.state.postError(WebsiteAdapterException(adapter.error))
                    }
                }
            }
            else -> {
                // Unlike the other branches, this one does not check the adapter type, and it
                // throws if target is not that fragment.
                target as ImportGameFromSummonerFragment
                // The code 14 and the fragment are passed with the adapter, and the fragment
                // receives the task on its UI thread.
                target.postToUiThread(DispatchTask(adapter, 14, target))
            }
        }
    }
}
