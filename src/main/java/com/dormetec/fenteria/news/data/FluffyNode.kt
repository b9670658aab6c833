/*
 * Holds one content item as read from JSON: text fields, links, a banner, categories, authors and
 * tags. Every property is nullable and defaults to null, and three of them take snake_case JSON
 * names through @Json.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FluffyNode (
    val publishDetails: PublishDetails? = null,
    val uid: String? = null,
    val title: String? = null,
    val date: String? = null,
    val description: String? = null,
    @Json(name = "article_type")
    val articleType: String? = null,
    val url: URL? = null,
    @Json(name ="external_link")
    val externalLink: String? = null,
    @Json(name = "youtube_link")
    val youtubeLink: String? = null,
    val banner: Banner? = null,
    val category: List<Category>? = null,
    val author: List<Author>? = null,
    val articleTags: List<ArticleTag>? = null
)
