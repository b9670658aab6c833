/*
 * Fills the title and spacer rows of the team and standings lists: kind picks the item class
 * expected, and kinds 2 and above write a fixed string resource into the title or label view of
 * the binding.
 */
package com.dormetec.fenteria.esports

import com.dormetec.fenteria.R
import app.ui.binding.LinearTextItemBinding
import app.ui.binding.LinearTextTwoBinding
import app.functions.ThreeArgFunction

class EsportsHeaderBinder(private val kind: Int) : ThreeArgFunction<Any, Any, Any, Unit> {
    override fun apply(item: Any, binding: Any, holder: Any) {
        when (kind) {
            // Kinds 0 and 1 only cast the item, so a wrong item type throws ClassCastException and
            // the binding is left as it is.
            0 -> {
                val item1 = item as EsportsLeagueStandingsFragment.Item.Footer
            }
            1 -> {
                val item1 = item as EsportsTeamFragment.Item.FooterSpacerItem
            }
            2 -> {
                val item1 = item as EsportsTeamFragment.Item.RosterTitleItem
                (binding as LinearTextItemBinding).titleView.setText(R.string.team_roster)
            }
            3 -> {
                val item1 = item as EsportsTeamFragment.Item.UpcomingTitleItem
                (binding as LinearTextTwoBinding).labelView.setText(R.string.upcoming_schedule)
            }
            else -> {
                val item1 = item as EsportsTeamFragment.Item.HistoryTitleItem
                (binding as LinearTextTwoBinding).labelView.setText(R.string.history)
            }
        }
    }
}
