/*
 * Immutable JSON model of one channel video; every property defaults to null.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YoutubeChannelVideo(
    val thumbnails: List<Thumbnail>? = null,
    val title: String? = null,
    val videoID: String? = null,
    val description: String? = null
)
