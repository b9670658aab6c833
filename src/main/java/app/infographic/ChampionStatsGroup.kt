package app.infographic

import com.dormetec.fenteria.esports.objs.StatsByChampion

/**
 * A player's stats summed over the queues taken in (PlayerInfographicViewModel.aggregateStats):
 * per champion id and per position id, each key a decimal string. Position "123"
 * (POSITION_ID_ALL) holds the stats over all positions, which the infographic reads as
 * `champions["123"]`.
 */
class ChampionStatsGroup {
    val byChampion: LinkedHashMap<String, StatsByChampion> = LinkedHashMap()
    val byPosition: LinkedHashMap<String, StatsByChampion> = LinkedHashMap()

    /** The per-position stats under the name the infographic reads them by. */
    val champions: Map<String, StatsByChampion> get() = byPosition
}
