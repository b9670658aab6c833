/*
 * Wraps a player list and a stats-summary list, exposing the first entry of each for callers that
 * expect a single player.
 */
package com.dormetec.fenteria.esports.objs

class EsportsPlayerInfoObject(val players: List<EsportsPlayer>? = null,
                              val playerStatsSummaries: List<EsportsPlayerStatsSummary>? = null) {
    /**
     * Null when the list is null or empty, rather than throwing.
     */
    val firstPlayer: EsportsPlayer?
        get() = players?.getOrNull(0)

    val firstPlayerStatsSummary: EsportsPlayerStatsSummary?
        get() = playerStatsSummaries?.getOrNull(0)

    /**
     * Each rate sits next to its rank. Numeric fields default to 0 and the champion list to null
     * when left out of the constructor call.
     */
    class EsportsPlayerStatsSummary(
            val playerId: String? = null,
            val kdaRatio: Double = 0.toDouble(),
            val kdaRank: Int = 0,
            val csPerTenMinutes: Double = 0.toDouble(),
            val csPerTenMinutesRank: Int = 0,
            val killParticipation: Double = 0.toDouble(),
            val killParticipationRank: Int = 0,
            val mostPlayedChampions: List<MostPlayedChampion>? = null)

     class MostPlayedChampion(
            val championId: Int = 0,
            val wins: Int = 0,
            val losses: Int = 0,
            val total: Int = 0,
            val kdaRatio: Double = 0.toDouble())
}
