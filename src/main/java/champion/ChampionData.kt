/*
 * Pairs a champion's info with its raw stats, which may be null.
 */
package champion

import app.champions.ChampionInfo2
import com.dormetec.fenteria.scrape.ChampionGgStatsAdapter.ChampionStatsRaw

data class ChampionData(
    val info: ChampionInfo2,
    val stats: ChampionStatsRaw?
)
