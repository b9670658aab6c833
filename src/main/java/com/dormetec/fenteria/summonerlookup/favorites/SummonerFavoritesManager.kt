/*
 * Stores and reads favorite summoner entries through a DAO, running every DAO call on one
 * single-thread dispatcher so they execute one at a time. After each insert or delete, the
 * registered listeners are called on the main dispatcher. Reading the companion's instance before
 * it is assigned throws, because it is lateinit.
 */
package com.dormetec.fenteria.summonerlookup.favorites

import android.app.Application
import com.dormetec.fenteria.MainApplication
import com.dormetec.fenteria.db.MainDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors

class SummonerFavoritesManager(context: MainApplication) {
    companion object {
        lateinit var instance: SummonerFavoritesManager
    }

    private val context: Application = context

    /**
     * Resolved on first use, which happens inside a call already switched to the single-thread
     * dispatcher.
     */
    private val summonerFavoritesDao: SummonerFavoritesDao by lazy {
        MainDatabase.getInstance(context).getSummonerFavoritesDao()
    }

    /**
     * Iterated on the main dispatcher whenever an insert or delete finishes.
     */
    private val onSummonerFavoritesChangedListeners: MutableList<OnSummonerFavoritesChangedListener> = ArrayList()

    // All database access runs on one dedicated background thread.
    private val coroutineContext = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    suspend fun getAllFavorites() = withContext(coroutineContext) {
        summonerFavoritesDao.getAll()
    }

    suspend fun addOrUpdateFavorite(entry: SummonerFavoriteEntry) = withContext(coroutineContext) {
        summonerFavoritesDao.insert(entry)
        // Listeners run only after the insert has returned.
        withContext(Dispatchers.Main) {
            for (l in onSummonerFavoritesChangedListeners) {
                l.onSummonerFavoritesChanged()
            }
        }
    }

    suspend fun removeFavorite(accountId: String) = withContext(coroutineContext) {
        summonerFavoritesDao.deleteByAccountId(accountId)
        withContext(Dispatchers.Main) {
            for (l in onSummonerFavoritesChangedListeners) {
                l.onSummonerFavoritesChanged()
            }
        }
    }

    suspend fun getFavorite(accountId: String, region: String): List<SummonerFavoriteEntry> = withContext(coroutineContext) {
        summonerFavoritesDao.getByAccountIdAndRegion(accountId, region)
    }

    /**
     * If an entry matches, it is saved again with ts set to the current time, which also notifies
     * listeners. If nothing matches, nothing is written and no listener is called.
     */
    suspend fun updateTsIfFavorited(accountId: String, region: String): Unit = withContext(coroutineContext) {
        val favorite = getFavorite(accountId, region)
        favorite.firstOrNull()?.let { addOrUpdateFavorite(it.copy(ts = System.currentTimeMillis())) }
    }

    /**
     * Ignoring duplicates means each listener is called once per change.
     */
    fun addOnSummonerFavoritesChangedListener(l: OnSummonerFavoritesChangedListener) {
        if (onSummonerFavoritesChangedListeners.contains(l)) return

        onSummonerFavoritesChangedListeners.add(l)
    }

    fun removeOnSummonerFavoritesChangedListener(l: OnSummonerFavoritesChangedListener) {
        onSummonerFavoritesChangedListeners.remove(l)
    }

    interface OnSummonerFavoritesChangedListener {
        fun onSummonerFavoritesChanged()
    }
}
