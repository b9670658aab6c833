/*
 * Pairs a PlayerStats value with an id, year, queueId and seasonId, read by a generated Moshi
 * adapter.
 */
package com.dormetec.fenteria.player

import com.dormetec.fenteria.esports.objs.PlayerStats
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayerStatsForQueue(
        val id: String,
        val year: Int,
        val queueId: Int,
        val seasonId: Long,
        val playerStats: PlayerStats
)
