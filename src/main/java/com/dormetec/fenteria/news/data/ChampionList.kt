/*
 * Holds one nullable url, defaulting to null; Moshi generates its adapter.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionList (
    val url: URL? = null
)
