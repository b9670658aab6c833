/*
 * Reloads the champion library off the main thread, then shows the faction filter sheet on Main.
 */
package com.dormetec.fenteria.champions_screen

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChampionsFragment.scheduleFilterMenus() {

    withContext(Dispatchers.Default) {
        resetLibrary()
    }


    withContext(Dispatchers.Main) {
        showFactionFilter()
    }
}
