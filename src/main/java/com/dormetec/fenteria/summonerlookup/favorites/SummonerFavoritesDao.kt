package com.dormetec.fenteria.summonerlookup.favorites

/**
 * Room DAO of the summoner_favorites table; SummonerFavoritesDao_Impl holds the SQL.
 */
interface SummonerFavoritesDao {
    suspend fun insert(entry: SummonerFavoriteEntry): Long

    suspend fun deleteByAccountId(accountId: String)

    suspend fun getAll(): List<SummonerFavoriteEntry>

    suspend fun getByAccountIdAndRegion(accountId: String, region: String): List<SummonerFavoriteEntry>
}
