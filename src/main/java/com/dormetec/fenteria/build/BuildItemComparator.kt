/*
 * Tells whether two adapter items stand for the same entry. They must share a concrete class, and
 * build-item entries must also have equal positions. Any two stats entries, or any two header
 * entries, count as the same.
 */
package com.dormetec.fenteria.build

import kotlin.NoWhenBranchMatchedException

class BuildItemComparator : (Any?, Any?) -> Boolean {
    override fun invoke(p1: Any?, p2: Any?): Boolean {
        val item1=p1 as BuildAnalysisFragment.BuildAnalysisAdapter.Item
        val item2=p2 as BuildAnalysisFragment.BuildAnalysisAdapter.Item
        return if(item1::class == item2::class) {
            if (item1 is BuildAnalysisFragment.BuildAnalysisAdapter.Item.BuildItemItem) {
                (item1 as BuildAnalysisFragment.BuildAnalysisAdapter.Item.BuildItemItem).position == (item2 as BuildAnalysisFragment.BuildAnalysisAdapter.Item.BuildItemItem).position
            } else if (item1 is BuildAnalysisFragment.BuildAnalysisAdapter.Item.BuildStatsItem
                || item1 is BuildAnalysisFragment.BuildAnalysisAdapter.Item.HeaderItem) {
                true
            } else {
                // Any other Item subclass ends up here, so a new subclass must be handled above or
                // comparisons throw.
                throw NoWhenBranchMatchedException()
            }
        } else false
    }

}
