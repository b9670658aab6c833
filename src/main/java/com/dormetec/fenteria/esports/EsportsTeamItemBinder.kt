/*
 * Binds one row of the team adapter according to kind. Kind 0 wires the load-more button, kind 1
 * binds an upcoming match, and any other value binds a match history item. Both match kinds go
 * through adapter.bindMatch with a FrameInfoBinding. The item and binding are cast to the types
 * that kind expects, and holder is not used.
 */
package com.dormetec.fenteria.esports

import app.ui.binding.ConstraintButtonBinding
import app.ui.binding.FrameInfoBinding
import app.functions.ThreeArgFunction

class EsportsTeamItemBinder(val adapter: EsportsTeamFragment.EsportsTeamAdapter, val kind: Int) : ThreeArgFunction<Any?, Any?, Any?, Any?> {

    override fun apply(item: Any?, binding: Any?, holder: Any?): Any? {
        when (kind) {
            0 -> {
                val matches = item as EsportsTeamFragment.Item.LoadMoreMatches
                val buttonBinding = binding as ConstraintButtonBinding
                // The button's listener is created with kind 4 and this row's LoadMoreMatches
                // item.
                buttonBinding.button.setOnClickListener(EsportsAdapterClickListener(adapter, 4, matches))
            }
            1 -> {
                val upcomingMatch = item as EsportsTeamFragment.Item.UpcomingMatchItem
                adapter.bindMatch(binding as FrameInfoBinding, upcomingMatch.scheduleItem)
            }
            else -> {
                val matchHistoryItem = item as EsportsTeamFragment.Item.MatchHistoryItem
                adapter.bindMatch(binding as FrameInfoBinding, matchHistoryItem.scheduleItem)
            }
        }
        return Unit
    }
}
