package app.ui4

import app.champions.ChampionInfo2
import com.dormetec.fenteria.scrape.ChampionGgStatsAdapter

/**
 * Immutable data class for DiffUtil-based list updates.
 * Combines championInfo with optional stats for change detection.
 */
data class ChampionItem(
    val championInfo: ChampionInfo2,
    val stats: ChampionGgStatsAdapter.ChampionStatsRaw?
) {
    /**
     * Replaces only the printed name; equals and hashCode still cover both fields.
     */
    override fun toString(): String = "Item(championInfo=$championInfo, stats=$stats)"
}
