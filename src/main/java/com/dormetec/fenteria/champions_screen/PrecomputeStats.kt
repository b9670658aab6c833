package com.dormetec.fenteria.champions_screen

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChampionsFragment.precomputeAndSetStatsWhenReady() {
    val stats = championGgStatsAdapter.getData()

    // run heavy work off the UI thread
    PrecomputeStatsTask(this, stats).run()

    // return to Main for UI updates
    withContext(Dispatchers.Main) {
        // Does nothing if the binding is gone by the time this runs.
        applyLoadingAnimationIfBound()
    }
}
