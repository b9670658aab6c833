/*
 * Holds a reward's key, category and rank needed, all non-null.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeReward(
        val key: String,
        val category: String,
        val rankNeeded: Int
)
