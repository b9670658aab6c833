/*
 * Shows the feature-unavailable error by passing true and that string resource to the fragment
 * adapter's setError.
 */
package com.dormetec.fenteria.summoner_lookup

import com.dormetec.fenteria.R

class FeatureUnavailableErrorRunnable(private val loadStats: LoadStatsCallback) : Runnable {
    override fun run() {
        loadStats.fragment.adapter.setError(true, R.string.error_feature_unavailable)
    }
}
