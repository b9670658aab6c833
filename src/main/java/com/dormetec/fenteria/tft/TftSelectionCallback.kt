/*
 * Dispatches a one-argument callback by caseIndex to a champions adapter, a build details fragment
 * or the team builder, casting receiver, extra and arg to the types each target takes. Any
 * caseIndex other than 0 or 1 goes to the team builder. A mismatched receiver or argument throws
 * ClassCastException at invoke time, not at construction.
 */
package com.dormetec.fenteria.tft

import com.dormetec.fenteria.library.tft.TftTraitInfo

import android.content.ContextWrapper

class TftSelectionCallback(
    @JvmField val receiver: Any?,
    @JvmField val caseIndex: Int,
    @JvmField val extra: Any?
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (caseIndex) {
            0 -> {
                (receiver as TftChampionsFragment.TftChampionsAdapter).styleGoldIcon(
                    receiver,
                    extra as TftChampionsFragment.TftChampionViewHolder,
                    arg as TftChampionsFragment.TftChampionViewHolder
                )
            }
            1 -> {
                TftBuildDetailsFragment.applyChampionPositions(
                    receiver as TftBuildDetailsFragment,
                    extra as TftBuild,
                    @Suppress("UNCHECKED_CAST")
                    (arg as Map<String, android.graphics.Point>)
                )
            }
            else -> {
                (receiver as TftTeamBuilderFragment).refreshSuggestionsByTrait(
                    extra as ContextWrapper,
                    @Suppress("UNCHECKED_CAST")
                    (arg as Map<TftTraitInfo, Int>)
                )
            }
        }
    }
}
