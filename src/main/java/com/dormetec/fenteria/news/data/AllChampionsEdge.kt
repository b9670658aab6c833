/*
 * Moshi-mapped edge holding one optional TentacledNode, null when absent.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllChampionsEdge(
        val node: TentacledNode? = null
)
