package com.dormetec.fenteria.champions_screen

import app.ui3.ChampionEntry
import champion.ChampionRotationTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchChampionRotations(private val interstitialHolder: ChampionEntry, private val championsFragment: ChampionsFragment, private val force: Boolean) {
    /**
     * Suspends until the rotation task returns; force is passed to the task as given.
     */
    suspend fun fetch(scope: CoroutineScope) {

        // The rotation task runs as the IO block and keeps the caller's scope
        withContext(Dispatchers.IO) { ChampionRotationTask(scope, interstitialHolder, championsFragment, force).get2() }
    }
}
