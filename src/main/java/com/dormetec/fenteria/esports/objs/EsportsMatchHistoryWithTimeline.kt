/*
 * Defines a closed set of match records that each expose nullable data and timeline, so callers
 * can handle any variant through the interface. The Riot and Lp variants carry their own match
 * reference and are Moshi-readable. The Qq variant takes only data and fixes timeline to null.
 */
package com.dormetec.fenteria.esports.objs

import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail
import com.dormetec.fenteria.summonerlookup.riotdto.Timeline
import com.squareup.moshi.JsonClass

sealed interface EsportsMatchHistoryWithTimeline {
    val data: MatchDetail?
    val timeline: Timeline?

    @JsonClass(generateAdapter = true)
    data class RiotMatchHistoryWithTimeline(
            val mhInfo: MatchRef? = null,
            override val data: MatchDetail? = null,
            override val timeline: Timeline? = null):EsportsMatchHistoryWithTimeline
    @JsonClass(generateAdapter = true)
    data class LpMatchHistoryWithTimeline(
            val mhInfo: MatchRef.LpMatchHistoryInfo? = null,
            override val data: MatchDetail? = null,
            override val timeline: Timeline? = null):EsportsMatchHistoryWithTimeline
    data class QqMatchHistoryWithTimeline(override val data: MatchDetail?): EsportsMatchHistoryWithTimeline { // no timeline for these
        override val timeline: Timeline? = null
    }
}
