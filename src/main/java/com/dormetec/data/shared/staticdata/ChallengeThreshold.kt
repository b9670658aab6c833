package com.dormetec.data.shared.staticdata

import f7.l_2

/**
 * Read and written by ChallengeThresholdJsonAdapter, which requires both fields.
 */
@l_2(generateAdapter = true)
data class ChallengeThreshold(val rankId: Int, val threshold: Int)
