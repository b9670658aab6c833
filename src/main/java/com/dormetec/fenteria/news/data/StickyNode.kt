package com.dormetec.fenteria.news.data

import f7.l_2

/**
 * All four parts default to null, so any subset of keys may be present.
 */
@l_2(generateAdapter = true)
data class StickyNode(
    val publishDetails: PublishDetails? = null,
    val leagueFriendsApp: LeagueFriendsApp? = null,
    val urls: Urls? = null,
    val pages: Pages? = null,
)
