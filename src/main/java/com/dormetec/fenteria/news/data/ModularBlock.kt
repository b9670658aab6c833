/*
 * One optional page block; all fields default to null. Typed fields use their own models, while
 * Any? fields keep whatever JSON value Moshi reads, such as maps, lists, strings, numbers or
 * booleans.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModularBlock(

  val hardcodedModule: Any? = null,

  val gameModesModule: Any? = null,

  val footerVideo: FooterVideo? = null,

  val twitchFeatured: Any? = null,

  val twoColumnFeatured: Any? = null,

  val featuredNews: FeaturedNews? = null,

  val highlights: Any? = null,

  val latestNews: LatestNews? = null,

  val popularExternal: Any? = null,

  val popularInternal: Any? = null,

  val youtubeChannel: YoutubeChannel? = null,

  val promoModule: Any? = null,

  val socialDivider: SocialDivider? = null,

  val hero: Hero? = null,

  val filteredNews: FilteredNews? = null

)
