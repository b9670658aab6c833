/*
 * Groups RiotMatchHistory, which pairs an optional MatchRef with an optional MatchDetail, each
 * defaulting to null.
 */
package com.dormetec.fenteria.esports.objs

import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail
import com.squareup.moshi.JsonClass

class EsportsMatchHistory {
    @JsonClass(generateAdapter = true)
    data class RiotMatchHistory(
            val mhInfo: MatchRef? = null,
            val data: MatchDetail? = null)
}
