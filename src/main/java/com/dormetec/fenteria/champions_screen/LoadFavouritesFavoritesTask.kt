/*
 * Reloads favourites in two steps: LoadFavouritesTask runs the favourites load on the Default
 * dispatcher, then switches to Main to refresh the champions adapter.
 */
package com.dormetec.fenteria.champions_screen

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import compat.BundleUtils

class LoadFavouritesFavoritesTask(private val fragment: ChampionsFragment) {
    suspend fun run() {
        fragment.favouritesManager.loadFavorites()
    }
}

class LoadFavouritesAdapterTask(private val fragment: ChampionsFragment) {
    suspend fun run() {
        val items = fragment.championsAdapter
        BundleUtils.assertMainThread()
        items.updateItems()
    }
}

class LoadFavouritesTask(private val fragment: ChampionsFragment) {
    suspend fun run() {
        withContext(Dispatchers.Default) {
            LoadFavouritesFavoritesTask(fragment).run()
        }
        // The adapter refresh starts only after loading finishes, because withContext suspends
        // until its block completes.
        withContext(Dispatchers.Main) {
            LoadFavouritesAdapterTask(fragment).run()
        }
    }
}
