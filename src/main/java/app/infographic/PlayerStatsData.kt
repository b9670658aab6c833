package app.infographic

/**
 * Per-queue stats keep insertion order, and both the keys and the values may be null.
 */
data class PlayerStatsData(val playerInfo: PlayerInfo, val year: Int, val queueType: Int?, val aggregatedPlayerStats: ChampionStatsGroup, val aggregatedPlayerStatsByQueue: LinkedHashMap<String?, ChampionStatsGroup?>)
