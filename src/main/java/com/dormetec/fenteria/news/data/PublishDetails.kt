/*
 * Carries an optional locale string, null when the JSON omits it.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PublishDetails (
    val locale: String? = null
)
