package com.dormetec.fenteria.news.data

import f7.l_2

/**
 * Every field defaults to null, so a missing key and an explicit JSON null give the same object.
 */
@l_2(generateAdapter = true)
data class SocialDivider(
    val title: String? = null,
    val items: List<SocialDividerItem>? = null,
)
