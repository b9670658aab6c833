/*
 * Node payload grouping optional publish details, a league friends app, URLs and pages.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StickyNode(
    val publishDetails: PublishDetails? = null,
    val leagueFriendsApp: LeagueFriendsApp? = null,
    val urls: Urls? = null,
    val pages: Pages? = null,
)
