/*
 * Holds one content node parsed from JSON; every property is nullable and defaults to null, so a
 * missing key and an explicit JSON null yield the same value.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Node(val publishDetails: PublishDetails? = null,
                val uid: String? = null,
                val title: String? = null,
                val url: URL? = null,
                val categoryDescription: String? = null,
                val metaImage: MetaImage? = null,
                val modularBlocks: List<ModularBlock>? = null,
                val articles: List<Article>? = null)
