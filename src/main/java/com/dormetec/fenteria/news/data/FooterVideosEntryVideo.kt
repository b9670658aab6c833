/*
 * Moshi-mapped wrapper holding one optional VideoVideo, null by default.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FooterVideosEntryVideo(
    val video: VideoVideo? = null
)
