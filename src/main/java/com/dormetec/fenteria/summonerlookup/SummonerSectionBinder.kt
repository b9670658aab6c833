/*
 * Binds the richer profile list rows, with caseIndex choosing the item, binding and G0_2 holder
 * types the three arguments are cast to. Most cases forward all three to a matching
 * SummonerInfoAdapter method. The load-more and refresh-stats rows are handled here instead,
 * wiring their buttons to SummonerInfoClickListener codes 7 and 8. The load-more row also picks
 * which of its three views is shown.
 */
package com.dormetec.fenteria.summonerlookup

import android.view.View
import androidx.recyclerview.widget.G0_2
import app.ui.binding.BasicInfoItemBinding
import databinding.ChampionStatsItemBinding
import app.ui.binding.FrameButtonsBinding
import app.ui.binding.LoadMoreItemBinding
import app.ui.binding.LinearButtonBinding
import app.ui.binding.ProfileSummaryItemBinding
import app.ui.binding.RankedStatsItemBinding
import app.ui.binding.RecentGameItemBinding
import databinding.StatsHeaderItemBinding

/**
 * A caseIndex paired with the wrong item, binding or holder type throws ClassCastException at the
 * first mismatched cast.
 */
class SummonerSectionBinder(private val caseIndex: Int, private val adapter: SummonerInfoAdapter) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (caseIndex) {
            0 -> {
                val item = p1 as SummonerInfoAdapter.RecentItem.RecentGameItem
                val binding = p2 as RecentGameItemBinding
                val holder = p3 as G0_2
                adapter.bindRecentGameItem(item, binding, holder)
            }
            1 -> {
                val item = p1 as SummonerInfoAdapter.RecentItem.LoadMoreItem
                val binding = p2 as LoadMoreItemBinding
                val holder = p3 as G0_2

                // The listener is set on every bind, replacing any listener a recycled row had,
                // even if the button is then hidden.
                binding.button.setOnClickListener(SummonerInfoClickListener(7, adapter))

                // All three views are hidden first because rows are recycled, so a view left
                // visible by an earlier bind would otherwise stay on screen.
                binding.noMoreView.visibility = View.GONE
                binding.loadingView.visibility = View.GONE
                binding.button.visibility = View.GONE

                // Exactly one view becomes visible. isNoMoreGames wins over isLoadingMoreGames, so
                // an item with both set shows the no-more view, and with neither set the load-more
                // button appears.
                when {
                    item.isNoMoreGames -> binding.noMoreView.visibility = View.VISIBLE
                    item.isLoadingMoreGames -> binding.loadingView.visibility = View.VISIBLE
                    else -> binding.button.visibility = View.VISIBLE
                }
            }
            2 -> {
                val item = p1 as SummonerInfoAdapter.Item.RefreshStatsItem
                val binding = p2 as LinearButtonBinding
                val holder = p3 as G0_2
                // The button is re-wired on each bind, so a recycled row always carries this
                // adapter's listener.
                binding.button.setOnClickListener(SummonerInfoClickListener(8, adapter))
            }
            3 -> {
                val item = p1 as SummonerInfoAdapter.StatsItem.StatsHeaderItem
                val binding = p2 as StatsHeaderItemBinding
                val holder = p3 as G0_2
                adapter.bindStatsHeaderItem(item, binding, holder)
            }
            4 -> {
                val item = p1 as SummonerInfoAdapter.StatsItem.ChampionStatsItem
                val binding = p2 as ChampionStatsItemBinding
                val holder = p3 as G0_2
                adapter.bindChampionStatsItem(item, binding, holder)
            }
            5 -> {
                val item = p1 as SummonerInfoAdapter.Item.BasicInfoItem
                val binding = p2 as BasicInfoItemBinding
                val holder = p3 as G0_2
                adapter.bindBasicInfoItem(item, binding, holder)
            }
            6 -> {
                val item = p1 as SummonerInfoAdapter.Item.RankedStatsItem
                val binding = p2 as RankedStatsItemBinding
                val holder = p3 as G0_2
                adapter.bindRankedStatsItem(item, binding, holder)
            }
            7 -> {
                val item = p1 as SummonerInfoAdapter.Item.ProfileSummaryItem
                val binding = p2 as ProfileSummaryItemBinding
                val holder = p3 as G0_2
                adapter.restoreSummaryScrollState(item, binding, holder)
            }
            else -> {
                val item = p1 as SummonerInfoAdapter.Item.TabsItem
                val binding = p2 as FrameButtonsBinding
                val holder = p3 as G0_2
                adapter.bindTabsItem(item, binding, holder)
            }
        }
    }


}
