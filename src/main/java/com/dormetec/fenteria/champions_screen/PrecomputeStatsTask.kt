package com.dormetec.fenteria.champions_screen

import championlist.ChampionItem
import championlist.ChampionStats
import com.dormetec.fenteria.scrape.ChampionGgStatsAdapter
import app.ui.binding.ChampionsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import threading.ThreadChecks
import java.util.ArrayList
import java.util.HashSet

class PrecomputeStatsApply(
    private val fragment: ChampionsFragment,
    private val statsList: ArrayList<ChampionStats>,
    private val rawStats: List<ChampionGgStatsAdapter.ChampionStatsRaw>,
) {
    suspend fun run() {
        // Without a binding the computed stats are dropped and nothing is updated.
        if (fragment.hasBinding()) {
            val items = fragment.championsAdapter

            ThreadChecks.assertMainThread()
            for (s in statsList) {
                // Later entries for the same id overwrite earlier ones, including duplicate raw
                // keys.
                items.itemsById[s.champion.id] = ChampionItem(s.champion, s)
            }

            items.updateItems()

            val binding = fragment.binding as ChampionsBinding
            binding.statsView.setStats(rawStats)
        }
    }
}

class PrecomputeStatsTask(
    private val fragment: ChampionsFragment,
    private val rawStats: List<ChampionGgStatsAdapter.ChampionStatsRaw>,
) {
    suspend fun run() {
        fragment.library().initialize()

        val champs = fragment.championRepository().all()
        val statsList = ArrayList<ChampionStats>()

        // ids of champions that have no scraped stats yet
        val remaining = HashSet<Int>()

        // Starts with every champion id; ids matched by scraped stats are removed below.
        for (c in champs) remaining.add(c.id)

        for (raw in rawStats) {
            val c = fragment.championRepository().findByKey(raw.key)
            // Raw stats whose key matches no champion are skipped.
            if (c != null) {
                remaining.remove(c.id)
                statsList.add(
                    ChampionStats(
                        c,
                        raw.counts ?: IntArray(0),
                        raw.extras ?: emptyMap(),
                    )
                )
            }
        }

        // Champions without scraped stats still get an entry with empty counts and extras, so
        // every champion gets an item.
        for (id in remaining) {
            val c = fragment.championRepository().findById(id)
            // An id taken from all() that findById cannot resolve throws.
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
            statsList.add(
                ChampionStats(
                    c,
                    raw.counts ?: IntArray(0),
                    raw.extras ?: emptyMap(),
                )
            )
        }

        withContext(Dispatchers.Main) {
            PrecomputeStatsApply(fragment, statsList, rawStats).run()
        }
    }
}
