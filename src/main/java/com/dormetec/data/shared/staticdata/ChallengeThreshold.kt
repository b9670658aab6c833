/*
 * Pairs a rank id with an integer threshold for JSON reading and writing.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeThreshold(val rankId: Int, val threshold: Int)
