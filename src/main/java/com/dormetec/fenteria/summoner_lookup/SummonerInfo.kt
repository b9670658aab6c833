/*
 * Summoner profile data: identity, level, recent games, ranked positions and champion mastery.
 * Callers can read these properties, but only this class can set them. Two values are derived: the
 * highest ranked tier and a Region parsed from the server string.
 */
package com.dormetec.fenteria.summoner_lookup

import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summoner_lookup.enums.Tier
import com.dormetec.fenteria.summoner_lookup.riotdto.ChampionMastery
import com.dormetec.fenteria.summoner_lookup.riotdto.LeaguePosition
import java.util.Locale

class SummonerInfo {
    var id: String? = null
        private set
    var name: String? = null
        private set
    var accountId: String? = null
        private set
    var profileIconId = 0
        private set
    private var server: String? = null
    var summonerLevel = 0
        private set
    private var revisionDate: Long = 0

    var recentGamesV3: List<CustomGameInfo>? = null
        private set
    // Ranked Queue Ratings
    var rankInfo: List<LeaguePosition>? = null
        private set
    var topChampionStats: List<ChampionMastery>? = null
        private set

    val highestTier: Tier
        get() {
            // PROVISIONAL is the starting value, so a summoner with no positions or no non-null
            // tiers reports PROVISIONAL. compareTo on the enum follows declaration order.
            var highest = Tier.PROVISIONAL
            if (rankInfo == null) {
                return highest
            }
            for (lp in rankInfo!!) {
                if (lp.tier != null && lp.tier!!.compareTo(highest) > 0) {
                    highest = lp.tier!!
                }
            }
            return highest
        }

    val region: Region
        get() {
            try {
                // The server string is uppercased in the default locale before the enum lookup, so
                // "na" resolves to NA. Names that match no constant fall through to UNKNOWN.
                return Region.valueOf(server!!.uppercase(Locale.getDefault()))
            } catch (ignored: IllegalArgumentException) {
                // ignore
            }
            return Region.UNKNOWN
        }

    /**
     * Produces "[server] name(id)". Null parts print as "null".
     */
    override fun toString(): String ="[" + server + ']' + ' ' + name + '(' + id + ')'
}
