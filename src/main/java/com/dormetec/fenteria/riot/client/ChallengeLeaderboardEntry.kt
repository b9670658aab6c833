package com.dormetec.fenteria.riot.client

import com.squareup.moshi.JsonClass

/**
 * All three fields are required; the adapter below rejects missing or null values.
 */
@JsonClass(generateAdapter = true)
data class ChallengeLeaderboardEntry(
    val position: Int,
    /* The user's PUUID */
    val puuid: String,
    /* The user's 'score' */
    val value: Int,
)
