/*
 * Holds the list of custom game entries read from a match list response.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import com.dormetec.fenteria.summonerlookup.CustomGameInfo
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MatchList(
  val matches: List<CustomGameInfo>,
)
