/*
 * Maps a champion stats entry to a stat item for kind 0 and every kind other than 1, looking up
 * the champion by the entry's key parsed as an integer. Kind 1 regenerates the fragment's
 * infographic for a non-null configuration and returns Unit.
 */
package com.dormetec.fenteria.esports.player_infographics

import com.dormetec.fenteria.esports.objs.StatsByChampion
import com.dormetec.fenteria.esports.player_infographics.EsportsPlayerInfographicsFragment.MostPlayedChampionsAdapter

// kind 1: rebinds the infographic when a configuration is set, otherwise maps a champion entry to a stat item
class StatItemMapper(val fragment: EsportsPlayerInfographicsFragment, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // A non-numeric key makes toInt throw NumberFormatException.
        0 -> (p1 as Map.Entry<String, StatsByChampion>).let { (key, value) -> MostPlayedChampionsAdapter.StatItem(value, fragment.championLibrary.getChampionById(key.toInt())) }
        1 -> {
            if ((p1 as EsportsPlayerInfographicConfiguration?) != null) fragment.generateInfographic()
            Unit
        }
        else -> (p1 as Map.Entry<String, StatsByChampion>).let { (key, value) -> MostPlayedChampionsAdapter.StatItem(value, fragment.championLibrary.getChampionById(key.toInt())) }
    }
}
