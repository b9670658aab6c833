/*
 * Two overview list items count as the same entry only when their runtime classes match and their
 * keys are equal.
 */
package com.dormetec.fenteria.summonerlookup.challenges.overview

class ItemEqualityChecker : (Any?, Any?) -> Any? {
    override fun invoke(i1: Any?, i2: Any?): Any? {
        val item1 = i1 as PlayerChallengeOverviewFragment.Item
        val item2 = i2 as PlayerChallengeOverviewFragment.Item
        if (item1::class != item2::class) return false
        return item1.key == item2.key
    }
}
