/*
 * Row model holding one raw champion statistics record.
 */
package app.bans.items

import com.dormetec.fenteria.scrape.ChampionGgStatsAdapter

data class ChampionStatsItem(val stats: ChampionGgStatsAdapter.ChampionStatsRaw)
