/*
 * Holds three nullable strings, title, channelID and customURL, each defaulting to null.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Channel (
    val title: String? = null,
    val channelID: String? = null,
    val customURL: String? = null,
) {
}
