/*
 * Describes one article record decoded from JSON by Moshi. Every field is nullable and defaults to
 * null, so any missing key is tolerated. Three snake_case keys are mapped to camelCase properties
 * through @Json.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Article(
  public val typename: String? = null,
  public val uid: String? = null,
  public val title: String? = null,
  public val date: String? = null,
  public val description: String? = null,
  @Json(name = "article_type")
  public val articleType: String? = null,
  public val url: URL? = null,
  @Json(name = "external_link")
  public val externalLink: String? = null,
  @Json(name = "youtube_link")
  public val youtubeLink: String? = null,
  public val banner: Banner? = null,
  public val category: List<Author>? = null,
  public val author: List<Author>? = null,
)
