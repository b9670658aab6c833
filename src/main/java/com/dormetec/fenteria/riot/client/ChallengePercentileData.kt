/*
 * Groups per-level percentile values for each challenge, keyed by challenge id.
 */
package com.dormetec.fenteria.riot.client

data class ChallengePercentileData(
    val challengeIdToChallengePercentiles: Map<Long, ChallengePercentiles>
)
