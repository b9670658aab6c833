package com.dormetec.fenteria.tft

import android.content.ContextWrapper

/**
 * Shared callback: case 0 goes to champions, case 1 to build details, and any other value to the
 * team builder. receiver, extra and arg must match that case's casts.
 */
class TftSelectionCallback(
    @JvmField val receiver: Any?,
    @JvmField val caseIndex: Int,
    @JvmField val extra: Any?
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (caseIndex) {
            0 -> {
                TftChampionsFragment.TftChampionsAdapter.styleGoldIcon(
                    receiver as TftChampionsFragment.TftChampionsAdapter,
                    extra as TftChampionsFragment.TftChampionViewHolder,
                    arg as TftChampionsFragment.TftChampionViewHolder
                )
            }
            1 -> {
                TftBuildDetailsFragment.applyChampionPositions(
                    receiver as TftBuildDetailsFragment,
                    extra as TftBuild,
                    arg as Map<*, *>
                )
            }
            else -> {
                (receiver as TftTeamBuilderFragment).refreshSuggestionsByTrait(
                    extra as ContextWrapper,
                    arg as Map<*, *>
                )
            }
        }
    }
}
