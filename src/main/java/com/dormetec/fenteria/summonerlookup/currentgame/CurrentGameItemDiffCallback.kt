/*
 * Decides whether an old and a new list entry stand for the same row. Entries of different classes
 * never match, so a participant row and its details row with the same summonerId stay distinct. A
 * game info entry matches any other game info entry, team entries match by teamId, and both
 * participant kinds match by summonerId.
 */
package com.dormetec.fenteria.summonerlookup.currentgame

import com.dormetec.fenteria.summonerlookup.currentgame.CurrentGameDialogFragment.GameInfoItem
import com.dormetec.fenteria.summonerlookup.currentgame.CurrentGameDialogFragment.Item
import com.dormetec.fenteria.summonerlookup.currentgame.CurrentGameDialogFragment.ParticipantInfoDetailsItem
import com.dormetec.fenteria.summonerlookup.currentgame.CurrentGameDialogFragment.ParticipantInfoItem
import com.dormetec.fenteria.summonerlookup.currentgame.CurrentGameDialogFragment.TeamInfoItem

class CurrentGameItemDiffCallback : (Item, Item) -> Boolean {

    override fun invoke(oldItem: Item, newItem: Item): Boolean {
        return if (oldItem.javaClass == newItem.javaClass) {
            // This when is used as an expression without an else, so Kotlin requires these four
            // branches to cover every subtype of Item.
            when (oldItem) {
                is GameInfoItem -> true
                is TeamInfoItem -> oldItem.teamId == (newItem as TeamInfoItem).teamId
                is ParticipantInfoItem -> oldItem.summonerId == (newItem as ParticipantInfoItem).summonerId
                is ParticipantInfoDetailsItem -> oldItem.summonerId == (newItem as ParticipantInfoDetailsItem).summonerId
            }
        } else false
    }
}
