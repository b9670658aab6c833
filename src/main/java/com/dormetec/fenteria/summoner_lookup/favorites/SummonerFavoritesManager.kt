/*
 * Funnels all favorite-summoner database work onto one background thread and, after each write,
 * notifies registered listeners on the main thread. Every suspend method switches to that
 * dispatcher and calls the DAO. Writes then hop to Dispatchers.Main for the callbacks, so
 * listeners run only after the DAO call returns. Reads never notify.
 */
package com.dormetec.fenteria.summoner_lookup.favorites

import android.app.Application
import com.dormetec.fenteria.db.MainDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

class SummonerFavoritesManager(private val context: Application) {
    companion object {
        @JvmField
        var instance: SummonerFavoritesManager? = null
    }

    interface OnSummonerFavoritesChangedListener {
        fun onSummonerFavoritesChanged()
    }

    // All database work runs on a single background thread.
    private val coroutineCtx: CoroutineContext = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * The database is first opened on the first DAO call, which always runs on the background
     * dispatcher.
     */
    private val summonerFavoritesDao by lazy {
        MainDatabase.getInstance(context).summonerFavoritesDao()
    }

    private val onSummonerFavoritesChangedListeners = arrayListOf<OnSummonerFavoritesChangedListener>()

    fun addOnSummonerFavoritesChangedListener(l: OnSummonerFavoritesChangedListener) {
        // Duplicates are skipped, so each listener is called once per change.
        if (onSummonerFavoritesChangedListeners.contains(l)) return
        onSummonerFavoritesChangedListeners.add(l)
    }

    /**
     * The row id returned by the DAO is dropped; the method returns the Unit of the notify block.
     */
    suspend fun addOrUpdateFavorite(favoriteEntry: SummonerFavoriteEntry) = withContext(coroutineCtx) {
        summonerFavoritesDao.insertOrUpdate(favoriteEntry)
        withContext(Dispatchers.Main) {
            onSummonerFavoritesChangedListeners.forEach {
                it.onSummonerFavoritesChanged()
            }
        }
    }

    suspend fun getAllFavorites(): List<SummonerFavoriteEntry> = withContext(coroutineCtx) {
        summonerFavoritesDao.getAll()
    }

    suspend fun getFavorite(accountId: String, region: String) = withContext(coroutineCtx) {
        summonerFavoritesDao.getFavorite(accountId, region)
    }

    suspend fun removeFavorite(accountId: String) = withContext(coroutineCtx) {
        // Listeners are notified even when no row matched and nothing was deleted.
        summonerFavoritesDao.remove(accountId)
        withContext(Dispatchers.Main) {
            onSummonerFavoritesChangedListeners.forEach {
                it.onSummonerFavoritesChanged()
            }
        }
    }

    fun removeOnSummonerFavoritesChangedListener(l: OnSummonerFavoritesChangedListener) {
        onSummonerFavoritesChangedListeners.remove(l)
    }

    suspend fun updateTsIfFavorited(accountId: String, region: String): Unit = withContext(coroutineCtx) {
        // Only the first match is refreshed. The copy keeps its id, so the REPLACE insert
        // overwrites that row rather than adding one. When nothing matches, nothing is written and
        // no listener is called.
        getFavorite(accountId, region).firstOrNull()?.let { e ->
            addOrUpdateFavorite(e.copy(ts = System.currentTimeMillis()))
        }
    }
}
