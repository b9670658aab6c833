/*
 * Moshi-serializable pair of a nullable challenge leaderboard result and a nullable list of
 * summoners.
 */
package com.dormetec.fenteria.custom_api.api

import com.dormetec.fenteria.riot.api.ChallengeLeaderboardResult
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeLeaderboardWithSummonerDto(
    val leaderboard: ChallengeLeaderboardResult?,
    val summoners: List<SummonerDto>?
)
