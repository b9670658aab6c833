/*
 * Wraps four bind routines of SummonerProfileSummaryAdapter as one three-argument function, so an
 * (item, binding, holder) callback can be handed around as a single object. The kind fixed at
 * construction picks the routine, and each call casts its untyped arguments to that routine's
 * types.
 */
package com.dormetec.fenteria.summonerlookup

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChallengeTokenItemBinding
import app.ui.binding.ChampionMasteryItemBinding
import app.ui.binding.InfographicsItemBinding
import app.ui.binding.RecentGameStatsItemBinding

class SummonerProfileSummaryBinder(
    val adapter: SummonerProfileSummaryAdapter, val kind: Int
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(item: Any?, binding: Any?, holder: Any?) {
        // Kinds 0, 1 and 2 go to the adapter's matching bind function, and any other value,
        // negative ones included, takes the infographic branch. An item or binding of the wrong
        // type for the kind throws ClassCastException.
        when (kind) {
            0 -> SummonerProfileSummaryAdapter.bindRecentGameStats(
                adapter,
                item as SummonerProfileSummaryAdapter.RecentGameStatsItem,
                binding as RecentGameStatsItemBinding,
                holder as RecyclerView.ViewHolder
            )
            1 -> SummonerProfileSummaryAdapter.bindChampionMastery(
                adapter,
                item as SummonerProfileSummaryAdapter.ChampionMasteryItem,
                binding as ChampionMasteryItemBinding,
                holder as RecyclerView.ViewHolder
            )
            2 -> SummonerProfileSummaryAdapter.bindPlayerChallengeToken(
                adapter,
                item as SummonerProfileSummaryAdapter.PlayerChallengeTokenItem,
                binding as ChallengeTokenItemBinding,
                holder as RecyclerView.ViewHolder
            )
            else -> {
                item as SummonerProfileSummaryAdapter.InfographicItem
                binding as InfographicsItemBinding
                holder as RecyclerView.ViewHolder
                // This branch only checks types and puts a listener with code 2 on the root view.
                binding.root.setOnClickListener(
                    SummonerProfileSummaryClickListener(adapter, 2)
                )
            }
        }
    }
}
