package com.dormetec.fenteria.news.data

import f7.l_2

/**
 * Every property defaults to null, so an empty object gives all nulls.
 */
@l_2(generateAdapter = true)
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
