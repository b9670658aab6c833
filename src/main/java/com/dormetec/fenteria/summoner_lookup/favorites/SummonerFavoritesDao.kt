/*
 * Room queries over the favorites table; each call suspends, and the manager runs them on its
 * background thread.
 */
package com.dormetec.fenteria.summoner_lookup.favorites

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SummonerFavoritesDao {
    @Query("SELECT * FROM SummonerFavoriteEntry")
    suspend fun getAll(): List<SummonerFavoriteEntry>

    @Query("SELECT * FROM SummonerFavoriteEntry WHERE accountId = :accountId AND region = :region")
    suspend fun getFavorite(accountId: String, region: String): List<SummonerFavoriteEntry>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(favoriteEntry: SummonerFavoriteEntry): Long

    /**
     * This matches accountId alone, so the account's rows in every region are deleted.
     */
    @Query("DELETE FROM SummonerFavoriteEntry WHERE accountId = :accountId")
    suspend fun remove(accountId: String)
}
