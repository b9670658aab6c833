/*
 * Holds an optional list of footer video entries, which is null when absent.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FooterVideo (
    val footerVideosEntry: List<FooterVideosEntry>? = null
)
