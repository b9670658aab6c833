/*
 * Moshi-mapped wrapper for an optional list of article edges, with toString built through
 * UiHelpers.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass
import app.util.UiHelpers

@JsonClass(generateAdapter = true)
data class AllArticles(
    val edges: List<AllArticlesEdge>? = null
) {
    override fun toString(): String {
        return UiHelpers.concatListAndSuffix("AllArticles(" + "edges=" , ")", this.edges)
    }
}
