package com.dormetec.fenteria.news.data

import f7.i_2
import f7.l_2

/**
 * All twelve properties default to null, so any key may be missing from the JSON.
 */
@l_2(generateAdapter = true)
public data class Article(
  public val typename: String? = null,
  public val uid: String? = null,
  public val title: String? = null,
  public val date: String? = null,
  public val description: String? = null,
  @i_2(name = "article_type")
  public val articleType: String? = null,
  public val url: URL? = null,
  @i_2(name = "external_link")
  public val externalLink: String? = null,
  @i_2(name = "youtube_link")
  public val youtubeLink: String? = null,
  public val banner: Banner? = null,
  public val category: List<Author>? = null,
  public val author: List<Author>? = null,
)
