package com.dormetec.fenteria.riot.api

import com.squareup.moshi.JsonClass

/**
 * The server's challenge percentiles: challenge id (as a string) to the share of players at each
 * level. Read by ChallengePercentileDataJsonAdapter.
 */
@JsonClass(generateAdapter = true)
class ChallengePercentileData(val data: Map<String, Map<ApiChallengeLevel, Double>>) {
    /** The same map under the name the conversion to the client type reads. */
    val challengeIdToChallengePercentiles: Map<String, Map<ApiChallengeLevel, Double>> get() = data
}
