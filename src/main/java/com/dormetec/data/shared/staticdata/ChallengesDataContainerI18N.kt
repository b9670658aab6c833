package com.dormetec.data.shared.staticdata

import f7.l_2

/**
 * Like ChallengesDataContainer without challengeMetadata, and the lists use the I18N element
 * types.
 */
@l_2(generateAdapter = true)
data class ChallengesDataContainerI18N(
    val allChallenges: List<ChallengeInfoI18N>,
    val allTitles: List<ChallengeTitleInfoI18N>,
    val version: String
)
