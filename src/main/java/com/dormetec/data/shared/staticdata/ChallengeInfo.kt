/*
 * Describes a challenge: id, name, description and leaderboard flag are required, while icons,
 * thresholds, rewards, tags, queue ids and seasons default to null.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeInfo(
    val id: Long,
    val name: String,
    val description: String,
    val icons: Map<Int, String>? = null,
    val thresholds: List<ChallengeThreshold>? = null,
    val challengeRewards: List<ChallengeReward>? = null,
    val tags: Map<String, String>? = null,
    val queueIds: List<Int>? = null,
    val seasons: List<Int>? = null,
    val leaderboard: Boolean
)
