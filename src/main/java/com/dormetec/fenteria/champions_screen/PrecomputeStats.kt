package com.dormetec.fenteria.champions_screen

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChampionsFragment.precomputeAndSetStatsWhenReady() {
    val stats = championGgStatsAdapter.getMChampionStatRaws()

    // run heavy work off the UI thread
    precomputeAndSetStats(stats)

    // return to Main for UI updates
    withContext(Dispatchers.Main) {
        // Does nothing if the binding is gone by the time this runs.
        applyLoadingAnimationIfBound()
    }
}
