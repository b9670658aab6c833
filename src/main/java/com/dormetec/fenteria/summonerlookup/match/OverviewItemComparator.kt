/*
 * Decides whether two overview list entries stand for the same row, returning a Boolean typed as
 * Any.
 */
package com.dormetec.fenteria.summonerlookup.match

class OverviewItemComparator: (Any?, Any?) -> Any {

    override fun invoke(from: Any?, to: Any?): Any {
        val oldItem: OverviewFragment.Item = from as OverviewFragment.Item
        val newItem: OverviewFragment.Item = to as OverviewFragment.Item

        // Entries of different classes never match. Participants must match on both participantId
        // and championId, so id 3 with champion 99 against id 3 with champion 12 gives false.
        // Headers and bans match on teamId, VsItem always matches, and any other Item class
        // throws.
        return when {
            oldItem.javaClass != newItem.javaClass -> false
            oldItem is OverviewFragment.ParticipantItem -> {
                newItem as OverviewFragment.ParticipantItem
                oldItem.p.participantId == newItem.p.participantId &&
                        oldItem.p.championId == newItem.p.championId
            }
            oldItem is OverviewFragment.HeaderItem -> oldItem.teamId == (newItem as OverviewFragment.HeaderItem).teamId
            oldItem is OverviewFragment.BansItem -> oldItem.teamId == (newItem as OverviewFragment.BansItem).teamId
            oldItem == OverviewFragment.VsItem -> true
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
