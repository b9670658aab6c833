/*
 * Builds ChampionData entries for the library's champions from scraped stats and hands the list to
 * the screen. PrecomputeStatsTask loads the library if needed, pairs each raw row with its
 * champion by key, and gives every champion left without a row a placeholder of NaN numbers and
 * empty collections. It then switches to Main, where PrecomputeStatsApply, only while the fragment
 * has a binding, stores each entry in itemsById, refreshes the adapter and passes the raw rows to
 * the advanced view.
 */
package com.dormetec.fenteria.champions_screen

import champion.ChampionData
import com.dormetec.fenteria.scrape.ChampionGgStatsAdapter
import app.ui.binding.ChampionsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import compat.BundleUtils
import java.util.ArrayList
import java.util.HashSet

class PrecomputeStatsApply(
    private val fragment: ChampionsFragment,
    private val statsList: ArrayList<ChampionData>,
    private val rawStats: List<ChampionGgStatsAdapter.ChampionStatsRaw>,
) {
    suspend fun run() {
        if (fragment.hasBinding()) {
            val items = fragment.championsAdapter

            BundleUtils.assertMainThread()
            for (s in statsList) {
                // Entries with the same id overwrite each other, so the last one in the list wins.
                items.itemsById[s.info.id] = s
            }

            items.updateItems()

            val binding = fragment.requireBinding() as ChampionsBinding
            binding.advancedChampionsView.setStats(rawStats)
        }
    }
}

class PrecomputeStatsTask(
    private val fragment: ChampionsFragment,
    private val rawStats: List<ChampionGgStatsAdapter.ChampionStatsRaw>,
) {
    suspend fun run() {
        fragment.libraryManager.loadAllIfNeededSuspend()

        val champs = fragment.championLibrary.getChampions()
        val statsList = ArrayList<ChampionData>()

        // ids of champions that have no scraped stats yet
        val remaining = HashSet<Int>()

        for (c in champs) remaining.add(c.id)

        for (raw in rawStats) {
            val c = fragment.championLibrary.getChampionByKey(raw.championKey)
            // Rows whose key matches no library champion are dropped, and two rows with the same
            // key both produce entries.
            if (c != null) {
                remaining.remove(c.id)
                statsList.add(ChampionData(c, raw))
            }
        }

        for (id in remaining) {
            val c = fragment.championLibrary.getChampionById(id)
            if (c == null) {
                throw IllegalStateException("Required value was null.")
            }

            val raw = ChampionGgStatsAdapter.ChampionStatsRaw(
                c.key,
                Double.NaN,
                Double.NaN,
                Double.NaN,
                IntArray(0),
                emptyMap(),
            )
            statsList.add(ChampionData(c, raw))
        }

        withContext(Dispatchers.Main) {
            PrecomputeStatsApply(fragment, statsList, rawStats).run()
        }
    }
}
