/*
 * Binds one kind of list row, chosen by an integer type fixed at construction, for either the
 * player screen's adapter or the player-info bottom sheet's adapter. Each call gets the item, its
 * view binding and a third argument, all as Any?, and casts them to the classes that type expects.
 * Types 0 to 5 hand them to the matching bind method of EsportsPlayerAdapter. Types 6 and 7 set up
 * a tournament header button and a champions header click area here. The bottom-sheet constructor
 * sets type 8, which falls into the else branch and binds a title row.
 */
package com.dormetec.fenteria.esports.player

import adapters.AdapterHelper
import androidx.recyclerview.widget.G0_2
import androidx.recyclerview.widget.d0
import databinding.ItemChampionStatSummaryBinding
import databinding.ItemChampionsHeaderBinding
import databinding.ItemDecoratedPercentStatBinding
import databinding.ItemDoubleDiffStatBinding
import databinding.ItemDoubleStatBinding
import databinding.ItemGameReferenceBinding
import databinding.ItemPercentStatBinding
import databinding.ItemTitleBinding
import databinding.ItemTournamentHeaderBinding

class EsportsPlayerItemBinder : (Any?, Any?, Any?) -> Any {
    constructor(adapter: EsportsPlayerFragment.EsportsPlayerAdapter, type: Int) : this(adapter) {
        this.type = type
    }

    constructor(adapterHelper: AdapterHelper, adapter: EsportsPlayerInfoBottomSheetDialogFragment.EsportsPlayerInfoAdapter) : this(adapter) {
        // The AdapterHelper parameter is not stored; only the adapter is kept, and the type is
        // fixed at 8 so calls reach the title-row branch.
        type = 8
    }

    /**
     * Each branch casts this back to the adapter class its type belongs to, so pairing a type with
     * the other adapter throws ClassCastException.
     */
    private var adapter: d0
    private var type = 0

    private constructor(adapter: d0) {
        this.adapter = adapter
    }

    override fun invoke(arg0: Any?, arg1: Any?, arg2: Any?): Any {
        when (type) {
            7 -> {
                val item = arg0 as EsportsPlayerFragment.Item.ChampionsHeaderItem
                val binding = arg1 as ItemChampionsHeaderBinding
                // The result is discarded, but the cast still throws if the third argument is not
                // a G0_2.
                arg2 as G0_2

                binding.title.setText(item.text)

                binding.clickArea.run {
                    // A click listener is attached only when the player has a first name.
                    // Otherwise any earlier listener is cleared, which matters because bound views
                    // are reused for other rows.
                    item.player.firstName?.apply {
                        setOnClickListener(PlayerClickListener(item, 2, adapter as EsportsPlayerFragment.EsportsPlayerAdapter))
                    }
                        ?: setOnClickListener(null)
                }
            }
            6 -> {
                val item = arg0 as EsportsPlayerFragment.Item.TournamentHeaderItem
                val binding = arg1 as ItemTournamentHeaderBinding
                arg2 as G0_2

                binding.button.run {
                    text = item.currentTournament
                    // Clicks go back to the player adapter through AdapterClickListener, created
                    // with the value 1.
                    setOnClickListener(AdapterClickListener(adapter as EsportsPlayerFragment.EsportsPlayerAdapter, 1))
                }
            }
            5 -> (adapter as EsportsPlayerFragment.EsportsPlayerAdapter).bindChampionSummary(
                arg0 as EsportsPlayerFragment.Item.StatItem.ChampionStatSummaryItem,
                arg1 as ItemChampionStatSummaryBinding,
                arg2 as G0_2
            )
            4 -> (adapter as EsportsPlayerFragment.EsportsPlayerAdapter).bindDoubleDiffStat(
                arg0 as EsportsPlayerFragment.Item.StatItem.DoubleDiffStatItem,
                arg1 as ItemDoubleDiffStatBinding,
                arg2 as G0_2
            )
            3 -> (adapter as EsportsPlayerFragment.EsportsPlayerAdapter).bindGameReference(
                arg0 as EsportsPlayerFragment.Item.StatItem.GameReferenceItem,
                arg1 as ItemGameReferenceBinding,
                arg2 as G0_2
            )
            2 -> (adapter as EsportsPlayerFragment.EsportsPlayerAdapter).bindPercentStat(
                arg0 as EsportsPlayerFragment.Item.StatItem.PercentStatItem,
                arg1 as ItemPercentStatBinding,
                arg2 as G0_2
            )
            1 -> (adapter as EsportsPlayerFragment.EsportsPlayerAdapter).bindDecoratedPercentStat(
                arg0 as EsportsPlayerFragment.Item.StatItem.DecoratedPercentStatItem,
                arg1 as ItemDecoratedPercentStatBinding,
                arg2 as G0_2
            )
            0 -> (adapter as EsportsPlayerFragment.EsportsPlayerAdapter).bindDoubleStat(
                arg0 as EsportsPlayerFragment.Item.StatItem.DoubleStatItem,
                arg1 as ItemDoubleStatBinding,
                arg2 as G0_2
            )
            else -> (adapter as EsportsPlayerInfoBottomSheetDialogFragment.EsportsPlayerInfoAdapter)
                .bindTitleItem(
                    arg0 as EsportsPlayerInfoBottomSheetDialogFragment.Item.TitleItem,
                    arg1 as ItemTitleBinding,
                    arg2 as G0_2
                )
        }
        return Unit
    }
}
