/*
 * When run, passes a stats-loading progress value, together with true, to the fragment adapter's
 * setProgress2.
 */
package com.dormetec.fenteria.summoner_lookup

class LoadStatsProgressRunnable(
        private val loadStats: LoadStatsCallback,
        private val progress: Float
) : Runnable {
    override fun run() {
        loadStats.fragment.adapter.setProgress2(true, progress)
    }
}
