/*
 * Holds a data list of PlayerStatsForQueueEntry, read with a generated Moshi adapter.
 */
package com.dormetec.fenteria.player

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayerStatsDataDto(
        val data: List<PlayerStatsForQueueEntry>
)
