package callbacks

import com.dormetec.fenteria.esports.objs.StatsByChampion

/**
 * Filters of the infographic's per-champion stats entries (key: champion id), chosen by kind:
 * 5 and 3 leave out key "0" (no champion), 2 keeps champions with a kill count (highest KDA),
 * 4 champions with a win count (highest win rate).
 */
class StatsEntryFilter(private val kind: Int) : (Map.Entry<String, StatsByChampion>) -> Boolean {
    override fun invoke(entry: Map.Entry<String, StatsByChampion>): Boolean = when (kind) {
        2 -> entry.value.kills != null
        4 -> entry.value.wins != null
        else -> entry.key != "0"
    }
}
