/*
 * Pairs one champion's StatsByChampion record with its champion info, which may be null.
 */
package app.infographic

import app.champions.ChampionInfo2
import com.dormetec.fenteria.esports.objs.StatsByChampion

internal class PlayedChampionStats(val stats: StatsByChampion, val champion: ChampionInfo2?)
