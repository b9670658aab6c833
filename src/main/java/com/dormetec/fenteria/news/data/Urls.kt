/*
 * Holds one optional gameDownload string, defaulting to null when absent.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Urls(
    val gameDownload: String? = null
)
