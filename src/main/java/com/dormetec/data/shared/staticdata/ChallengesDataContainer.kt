package com.dormetec.data.shared.staticdata

import f7.l_2

/**
 * Every field, including both lists, must be present and non-null when read.
 */
@l_2(generateAdapter = true)
data class ChallengesDataContainer(
        val allChallenges: List<ChallengeInfo>,
        val allTitles: List<ChallengeTitleInfo>,
        val challengeMetadata: ChallengeMetadata,
        val version: String
)
