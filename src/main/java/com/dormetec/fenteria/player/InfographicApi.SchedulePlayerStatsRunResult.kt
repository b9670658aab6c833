package com.dormetec.fenteria.player

import com.squareup.moshi.JsonClass

/**
 * Response carrying the id of a scheduled player-stats job; jobId is required.
 */
@JsonClass(generateAdapter = true)
data class `InfographicApi$SchedulePlayerStatsRunResult`(
        val jobId: Long
) {
    // Prints the nested class name without its outer class.
    override fun toString(): String = "SchedulePlayerStatsRunResult(jobId=$jobId)"
}
