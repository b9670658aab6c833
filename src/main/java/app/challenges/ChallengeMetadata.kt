package app.challenges

import app.util3.AppUtils

/**
 * Keys are level indexes as returned by AppUtils.getLevelIndex; values are points.
 */
data class ChallengeMetadata(
    val rankToPoints: Map<Int, Int>
)
