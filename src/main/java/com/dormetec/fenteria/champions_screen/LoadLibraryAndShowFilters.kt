/*
 * Loads all champion library data on the Default dispatcher unless initialization is already
 * flagged, then shows the role filter menu on Main.
 */
package com.dormetec.fenteria.champions_screen

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChampionsFragment.loadLibraryAndShowFilters() {
    val libraryManager = this.libraryManager

    if (!libraryManager.initializing.get()) {
        withContext(Dispatchers.Default) {
            libraryManager.loadAllIfNeededSuspend()
        }
    }

    withContext(Dispatchers.Main) {
        FilterMenu(this@loadLibraryAndShowFilters).showFilterMenu()
    }
}
