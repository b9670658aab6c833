/*
 * Describes a player's challenge profile: total points, points per category keyed by string, a
 * list of per-challenge stats and display preferences. Each nested class is also marked for Moshi
 * adapters. Nullable fields may be absent or null in the JSON.
 */
package com.dormetec.fenteria.riot.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayerChallengeData(
    val totalPoints: ChallengeStat,
    val categoryPoints: Map<String, ChallengeStat>,
    val challenges: List<ChallengeStatWithTime>,
    val preferences: ChallengePreferences
) {
    /**
     * Holds a level with current and max counts; percentile is optional.
     */
    @JsonClass(generateAdapter = true)
    data class ChallengeStat(
        val level: ApiChallengeLevel,
        val current: Long,
        val max: Long,
        val percentile: Double?
    )
    /**
     * Holds one challenge's stats; achievedTime, playersInLevel and position may be null.
     */
    @JsonClass(generateAdapter = true)
    data class ChallengeStatWithTime(
        val challengeId: Long,
        val percentile: Double,
        val level: ApiChallengeLevel,
        val value: Double,
        val achievedTime: Long?,
        val playersInLevel: Int?,
        val position: Int?
    )
    /**
     * Holds display choices, each of which may be null.
     */
    @JsonClass(generateAdapter = true)
    data class ChallengePreferences(
        val bannerAccent: String?,
        val title: String?,
        val challengeIds: List<Long>?
    )
}
