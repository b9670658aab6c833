/*
 * Holds an optional href and title for a Cta, both null by default.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Cta(
    val href: String? = null,
    val title: String? = null
)
