/*
 * Holds a rank-to-points map that defaults to nine entries, for ranks 1 to 9, where ranks 7, 8 and
 * 9 each give 100.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeMetadata(
    val rankToPoints: Map<Int, Int> = mapOf(
            Pair(1, 5),
            Pair(2, 10),
            Pair(3, 15),
            Pair(4, 25),
            Pair(5, 40),
            Pair(6, 60),
            Pair(7, 100),
            Pair(8, 100),
            Pair(9, 100)
            )
)
