package com.dormetec.fenteria.esports.player

import com.dormetec.fenteria.esports.objs.StatsByChampion
import java.util.Comparator

/** Orders pairs by their champion stats, highest first. */
class EsportsPlayerAdapterGetItemsComparator<T> : Comparator<Pair<*, StatsByChampion>> {
    override fun compare(o1: Pair<*, StatsByChampion>, o2: Pair<*, StatsByChampion>): Int {
        // o2 is passed first, which reverses the natural ascending order of gameDuration.
        return compareValues(
            o2.second.gameDuration,
            o1.second.gameDuration
        )
    }
}
