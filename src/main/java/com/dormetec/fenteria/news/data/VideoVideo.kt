/*
 * Holds an optional File plus height and width, all defaulting to null.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoVideo(
    val file: File? = null,
    val height: Long? = null,
    val width: Long? = null
)
