/*
 * Hands the loaded ranked stats, which may be null, to the fragment's adapter.
 */
package com.dormetec.fenteria.summoner_lookup

import com.dormetec.fenteria.summoner_lookup.riotdto.RankedStats

class RankedStatsLoadedRunnable(
        private val loadStats: LoadStatsCallback,
        private val rankedStats: RankedStats?
) : Runnable {
    override fun run() {
        // Skips the update once the fragment is no longer added, because the runnable can run
        // after the fragment is detached.
        if (loadStats.fragment.isAdded) {
            loadStats.fragment.adapter.setRankedStats(rankedStats)
        }
    }
}
