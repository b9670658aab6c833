/*
 * Groups five optional page lists: three hold ChampionList, two hold Home, each null when absent.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Pages (
    val championList: List<ChampionList>? = null,
    val home: List<Home>? = null,
    val howToPlayGuide: List<ChampionList>? = null,
    val news: List<ChampionList>? = null,
    val latestNews: List<Home>? = null
)
