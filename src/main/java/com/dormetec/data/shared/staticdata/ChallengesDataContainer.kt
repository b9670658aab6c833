/*
 * Bundles lists of challenges and titles with a metadata object and a version string, all
 * non-null.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengesDataContainer(
        val allChallenges: List<ChallengeInfo>,
        val allTitles: List<ChallengeTitleInfo>,
        val challengeMetadata: ChallengeMetadata,
        val version: String
)
