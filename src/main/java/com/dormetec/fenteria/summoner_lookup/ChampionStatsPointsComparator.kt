/*
 * Sorts ChampionStats by points from highest to lowest, because the second argument's points are
 * compared against the first's.
 */
package com.dormetec.fenteria.summoner_lookup

import com.dormetec.fenteria.summoner_lookup.riotdto.ChampionStats

internal class ChampionStatsPointsComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        // Both arguments are cast, so any element that is not a ChampionStats throws; points 5 and
        // 9 give a positive result, which puts 9 first.
        return compareValues((second as ChampionStats).stats.points,
                (first as ChampionStats).stats.points)
    }
}
