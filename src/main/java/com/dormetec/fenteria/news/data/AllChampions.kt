/*
 * Moshi-mapped wrapper for an optional list of champion edges, with toString formatted through
 * UiHelpers.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass
import app.util.UiHelpers

@JsonClass(generateAdapter = true)
data class AllChampions(
        val edges: List<AllChampionsEdge>? = null
) {
        override fun toString(): String {
                return UiHelpers.concatListAndSuffix("AllChampions(" + "edges=" , ")", this.edges)
        }
}
