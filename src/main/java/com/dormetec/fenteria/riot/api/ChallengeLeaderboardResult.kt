/*
 * Holds one leaderboard response: its entries, next update time and optional fetch time.
 */
package com.dormetec.fenteria.riot.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeLeaderboardResult(
    val data: List<ChallengeLeaderboardEntry>,
    val nextUpdateTimeMs: Long,
    val fetchedTimestampMs: Long?
)
