/*
 * Holds optional app store and Google Play download URLs.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LeagueFriendsApp(
  val appStoreDownloadURL: String? = null,
  val googlePlayDownloadURL: String? = null
)
