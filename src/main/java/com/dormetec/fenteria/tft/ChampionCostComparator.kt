/*
 * Orders TftChampionInfo values by ascending cost; equal costs compare as zero, so the comparator
 * keeps no name or key order between them.
 */
package com.dormetec.fenteria.tft

import com.dormetec.fenteria.library.tft.TftChampionInfo

class ChampionCostComparator : Comparator<TftChampionInfo> {
    override fun compare(a: TftChampionInfo, b: TftChampionInfo): Int {
        return compareValues(a.cost, b.cost)
    }
}
