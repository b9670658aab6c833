/*
 * Node payload with publish details, uid, URL, champion name and splash, recommended roles,
 * difficulty and a nested Champion, each defaulting to null.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TentacledNode(
    val publishDetails: PublishDetails? = null,
    val uid: String? = null,
    val url: String? = null,
    val championName: String? = null,
    val championSplash: String? = null,
    val recommendedRoles: List<String>? = null,
    val difficulty: Long? = null,
    val champion: Champion? = null,
)
