package com.dormetec.fenteria.news.data

import f7.l_2

/**
 * Both fields default to null, so either key may be absent from the JSON.
 */
@l_2(generateAdapter = true)
data class SocialDividerItem(
    val icon: String? = null,
    val url: String? = null,
)
