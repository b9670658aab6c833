/*
 * Titled list of social link items that Moshi reads from JSON.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SocialDivider(
    val title: String? = null,
    val items: List<SocialDividerItem>? = null,
)
