package com.dormetec.fenteria.riot.client

import com.dormetec.fenteria.library.challenges.ChallengeLevel

/**
 * Holds a mapping between [ChallengeLevel] and its percentiles for a particular challenge.
 */
data class ChallengePercentiles(
    val percentiles: Map<ChallengeLevel, Double>
)
