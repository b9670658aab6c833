package app.infographic

/**
 * Per-queue stats keep insertion order, and both the keys and the values may be null.
 */
data class PlayerStatsData(val player: PlayerInfo, val year: Int, val queueType: Int?, val total: ChampionStatsGroup, val byQueue: Map<Int, ChampionStatsGroup>) {
    // The infographic reads the same values under these names.
    val playerInfo: PlayerInfo get() = player
    val aggregatedPlayerStats: ChampionStatsGroup get() = total
    val statsByQueue: Map<Int, ChampionStatsGroup> get() = byQueue
}
