/*
 * Immutable JSON model of a YouTube channel whose four properties all default to null.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YoutubeChannel(
    val label: String? = null,
    val name: String? = null,
    val videos: List<YoutubeChannelVideo>? = null,
    val channel: Channel? = null
)
