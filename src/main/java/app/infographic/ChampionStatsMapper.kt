/*
 * Turns a map entry, keyed by a numeric champion id string, into a PlayedChampionStats that pairs
 * the entry's stats with the champion looked up in the fragment's championLibrary.
 */
package app.infographic

import com.dormetec.fenteria.esports.objs.StatsByChampion
import com.dormetec.fenteria.player.infographic.PlayerInfographicFragment

internal class ChampionStatsMapper(private val fragment: PlayerInfographicFragment, private val variant: Int) : (Map.Entry<String, StatsByChampion>) -> PlayedChampionStats {

    override fun invoke(t: Map.Entry<String, StatsByChampion>): PlayedChampionStats = when (variant) {
        0 -> {
            val entry = t as Map.Entry<String, StatsByChampion>
            // The key is parsed with toInt(), so a key that is not numeric throws
            // NumberFormatException. The else branch builds its result the same way.
            PlayedChampionStats(entry.value, fragment.championLibrary.getChampionById(entry.key.toInt()))
        }
        else -> {
            val entry = t as Map.Entry<String, StatsByChampion>
            PlayedChampionStats(entry.value, fragment.championLibrary.getChampionById(entry.key.toInt()))
        }
    }
}
