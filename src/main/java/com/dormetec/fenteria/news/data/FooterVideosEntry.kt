/*
 * Pairs an optional title with an optional list of entry videos.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FooterVideosEntry (
    val video: List<FooterVideosEntryVideo>? = null,
    val title: String? = null
)
