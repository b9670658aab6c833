package com.dormetec.fenteria.news.data

import json.JsonClass

/**
 * The single property defaults to null, so an empty JSON object still parses.
 */
@JsonClass(generateAdapter = true)
data class FooterVideo (
    val footerVideosEntry: List<FooterVideosEntry>? = null
)
