/*
 * Holds one fetched page of challenge leaderboard entries with timing metadata.
 */
package com.dormetec.fenteria.riot.client

data class ChallengeLeaderboardData(
    val data: List<ChallengeLeaderboardEntry>,
    val nextUpdateTimeMs: Long,
    val fetchedTimestampMs: Long?
)
