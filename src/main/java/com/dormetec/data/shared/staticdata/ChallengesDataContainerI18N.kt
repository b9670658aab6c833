/*
 * Bundles the I18N challenge and title lists with a version string; there is no metadata field.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengesDataContainerI18N(
    val allChallenges: List<ChallengeInfoI18N>,
    val allTitles: List<ChallengeTitleInfoI18N>,
    val version: String
)
