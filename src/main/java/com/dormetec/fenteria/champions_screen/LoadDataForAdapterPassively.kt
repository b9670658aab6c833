/*
 * Reads the stats adapter's data, then hands it to PrecomputeStatsTask on the Default dispatcher,
 * which itself switches back to Main to apply the results.
 */
package com.dormetec.fenteria.champions_screen

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadDataForAdapterPassively(private val fragment: ChampionsFragment) {
    suspend fun run() {
        val stats = fragment.championGgStatsAdapter.getData()
        withContext(Dispatchers.Default) {
            PrecomputeStatsTask(fragment, stats).run()
        }
    }
}
