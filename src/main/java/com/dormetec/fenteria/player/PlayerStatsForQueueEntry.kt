/*
 * Holds one queue's player stats together with their last modification time.
 */
package com.dormetec.fenteria.player

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class PlayerStatsForQueueEntry(
    val stats: PlayerStatsForQueue,
    val modifiedTs: Date,
)
