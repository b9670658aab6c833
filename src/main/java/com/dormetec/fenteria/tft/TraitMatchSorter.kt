/*
 * Supplies a sort key for champions in the team builder. Negating the match count means an
 * ascending sort lists the champions that share the most selected traits first; for example,
 * matches of 2 and 1 become -2 and -1. Both kinds compute the same value.
 */
package com.dormetec.fenteria.tft

import com.dormetec.fenteria.library.tft.TftChampionInfo

/**
 * Returns the negated number of a champion's traits that are keys of [selectedTraitIds].
 */
class TraitMatchSorter(
    private val selectedTraitIds: Map<*, *>,
    private val fragment: TftTeamBuilderFragment,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(champion: Any?): Any? {
        val info = champion as TftChampionInfo
        return when (kind) {
            0 -> -info.traits.count { traitName ->
                selectedTraitIds.containsKey(fragment.tftLibrary.getTraitByKey(traitName))
            }
            else -> -info.traits.count { traitName ->
                selectedTraitIds.containsKey(fragment.tftLibrary.getTraitByKey(traitName))
            }
        }
    }
}
