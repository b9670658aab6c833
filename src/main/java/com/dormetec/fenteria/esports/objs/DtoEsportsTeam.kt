/*
 * Holds one esports team's names, region, links and flags as read from JSON. Every property is
 * nullable, so a missing key yields null instead of a parse failure.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonClass

/**
 * Moshi reads and writes this class through an adapter class named after it.
 */
@JsonClass(generateAdapter = true)
public data class DtoEsportsTeam(
  public val name: String?,
  public val overviewPage: String?,
  public val short: String?,
  public val location: String?,
  public val teamLocation: String?,
  public val region: String?,
  public val organizationPage: String?,
  public val image: String?,
  public val twitter: String?,
  public val youtube: String?,
  public val facebook: String?,
  public val instagram: String?,
  public val discord: String?,
  public val snapchat: String?,
  public val vk: String?,
  public val subreddit: String?,
  public val website: String?,
  public val rosterPhoto: String?,
  public val isDisbanded: Boolean?,
  public val renamedTo: String?,
  public val isLowercase: Boolean?,
  public val imageUrl: String?
)
