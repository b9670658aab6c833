/*
 * Runs when a `WebsiteAdapterLoader` finishes, in two independent steps. First it reads the
 * champion.gg stats adapter's error code. An error of -1 starts stat precomputation on the Default
 * dispatcher, and any other code shows the loading or error view on Main. Second, if any adapter
 * of the finished loader is stale, it queues the stats adapter on the fragment's loader. A running
 * loader is cancelled and replaced first. The loader completes into a mode-1
 * `ChampionsMenuAction`, which reloads passively only while the stats adapter's error is -1.
 */
package com.dormetec.fenteria.champions_screen

import androidx.lifecycle.lifecycleScope
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import download.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Called when the website adapters have loaded. Reacts to the champion.gg stats adapter's error
 * state and, if any loaded adapter is stale, reloads the stats adapter with a fresh loader.
 */
class ChampionsLoaderCallback(
    private val fragment: ChampionsFragment,
    private val forceRefresh: Boolean,
) : (WebsiteAdapterLoader) -> Unit {
    override fun invoke(loader: WebsiteAdapterLoader) {
        val adapter: WebsiteAdapter = fragment.championGgStatsAdapter
        val adapterError = adapter.error
        if (adapterError != -1) {
            // Only these two codes pass false to `showLoadingOrError`; every other code except -1
            // passes true.
            val retryable = adapterError == 0x100001 || adapterError == 0x100002
            if (retryable) {
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    fragment.showLoadingOrError(false)
                }
            } else {
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    fragment.showLoadingOrError(true)
                }
            }
        } else {
            fragment.lifecycleScope.launch(Dispatchers.Default) {
                fragment.precomputeAndSetStatsWhenReady()
            }
        }
        val adapters = loader.adapters
        // An empty adapter list ends the callback with no reload.
        if (adapters.isNotEmpty()) {
            // The cast throws `ClassCastException` if the loader holds anything that is not a
            // `WebsiteAdapter`.
            val anyStale = adapters.any { (it as WebsiteAdapter).isStale }
            if (!anyStale) return
            val currentLoader = fragment.websiteAdapterLoader
            // A loader that is not running is reused as is, so the stats adapter is added to it
            // instead of to a new one.
            if (currentLoader.isRunning) {
                currentLoader.cancel()
                fragment.websiteAdapterLoader = WebsiteAdapterLoader()
            }
            // Read again after the possible replacement so the adapter and listener go to the
            // current loader.
            val newLoader = fragment.websiteAdapterLoader
            val championGgStatsAdapter = fragment.championGgStatsAdapter
            newLoader.addAdapter(championGgStatsAdapter, ApiClient.DEFAULT, "__CHAMPION_GG_STATS__")
            val refreshHandler = ChampionsMenuAction(fragment, 1)
            newLoader.setOnCompleteListener(refreshHandler)
            newLoader.load()
        }
    }
}
