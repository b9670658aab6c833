/*
 * Holds one leaderboard row: a position, a puuid and an integer value.
 */
package com.dormetec.fenteria.riot.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeLeaderboardEntry(
    val position: Int,
    val puuid: String,
    val value: Int
)
