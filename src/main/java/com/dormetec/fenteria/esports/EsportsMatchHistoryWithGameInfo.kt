/*
 * Holds a nullable match history and nullable game info together as one JSON object with keys
 * matchHistory and gameInfoLite.
 */
package com.dormetec.fenteria.esports

import com.dormetec.fenteria.esports.objs.EsportsMatchHistory
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EsportsMatchHistoryWithGameInfo (
    val matchHistory: EsportsMatchHistory.RiotMatchHistory?,
    val gameInfoLite: GameInfoLite?
)
