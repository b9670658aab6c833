/*
 * Room entity holding one favorited summoner per row; only the generated id is a key, so an
 * accountId and region pair can repeat.
 */
package com.dormetec.fenteria.summoner_lookup.favorites

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "SummonerFavoriteEntry")
data class SummonerFavoriteEntry(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val ts: Long,
    @ColumnInfo(name = "lastKnownSummonerName") val lastKnownSummonerName: String,
    val region: String,
    val accountId: String)
