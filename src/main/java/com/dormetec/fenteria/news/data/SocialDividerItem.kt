/*
 * One social link: an optional icon string and URL.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SocialDividerItem(
    val icon: String? = null,
    val url: String? = null,
)
