/*
 * Holds a node's publish details, text metadata, two URL values and modular blocks; every property
 * defaults to null, so any key may be absent.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurpleNode(
    val publishDetails: PublishDetails? = null,
    val uid: String? = null,
    val title: String? = null,
    val metaDescription: String? = null,
    val metaTitle: String? = null,
    val url: URL?=null,
    val metaImage: URL?=null,
    val modularBlocks: List<ModularBlock>?= null
)
