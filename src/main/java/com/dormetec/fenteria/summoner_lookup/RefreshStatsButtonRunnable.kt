/*
 * When run, turns on the refresh-stats button in the fragment's adapter.
 */
package com.dormetec.fenteria.summoner_lookup

class RefreshStatsButtonRunnable(private val loadStats: LoadStatsCallback) : Runnable {
    override fun run() {
        loadStats.fragment.adapter.setUseRefreshStatsButton(true)
    }
}
