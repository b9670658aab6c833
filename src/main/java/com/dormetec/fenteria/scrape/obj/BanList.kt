/*
 * Models the bans for one tier as a list of per-champion statistics, all of them nullable so
 * partial entries still load.
 */
package com.dormetec.fenteria.scrape.obj

import com.dormetec.fenteria.summonerlookup.enums.Tier
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BanList(val tier: Tier, val bans: List<ChampionBanStats> = mutableListOf()) {
    @JsonClass(generateAdapter = true)
    class ChampionBanStats(val key: String?,
                           val influence: Int?,
                           val winRate: Double?,
                           val adjustedPickRate: Double?,
                           val banRate: Double?) {

        override fun toString(): String {
            return "Ban: $key - I: $influence WR: $winRate PR: $adjustedPickRate BR: $banRate"
        }
    }
}
