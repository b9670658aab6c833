/*
 * Holds per-level tier odds in insertion order and pool sizes per tier.
 */
package com.dormetec.fenteria.tft

import java.util.LinkedHashMap

class RollingOddsData(
    val oddsByLevel: LinkedHashMap<Int, List<TierOdds>>,
    val poolSizeByTier: Map<Int, Int>
) {

    class TierOdds(val tier: Int, val odds: Double)
}
