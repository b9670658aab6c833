/*
 * Holds page-level settings read from JSON: seven optional strings and an optional Intl value,
 * each null when absent.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageContext (
    val language: String? = null,
    val url: String? = null,
    val uid: String? = null,
    val region: String? = null,
    val injectJavascriptHead: String? = null,
    val googleOptimizeContainerID: String? = null,
    val contentstackLanguage: String? = null,
    val intl: Intl? = null
)
