/*
 * Models a reference to one match as a sealed Parcelable family whose four subtypes each carry a
 * required kind string plus nullable identifiers; MatchRefAdapter reads kind to choose the subtype
 * when decoding, and @Parcelize lets any subtype travel through Android Parcels.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

sealed class MatchRef : Parcelable {

  @Parcelize
  @JsonClass(generateAdapter = true)
  data class MatchHistoryInfo(
    val kind: String,
    val realm: String?,
    val gameId: String?,
    val gameHash: String?,
  ) : MatchRef()

  @Parcelize
  @JsonClass(generateAdapter = true)
  data class LpMatchHistoryInfo(
    val kind: String,
    val apiVersion: String?,
    val riotPlatformGameId: String?,
  ) : MatchRef()

  @Parcelize
  @JsonClass(generateAdapter = true)
  data class QqMatchRef(
    val kind: String,
    val matchId: String?,
  ) : MatchRef()

  @Parcelize
  @JsonClass(generateAdapter = true)
  data class FakeMatchHistoryInfo(
    val kind: String,
    val matchId: String?,
  ) : MatchRef()
}
