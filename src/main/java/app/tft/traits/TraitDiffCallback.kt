package app.tft.traits

import androidx.recyclerview.widget.DiffUtil
import app.encyclopedia.ChampionItem
import app.encyclopedia.ListItem
import app.encyclopedia.PerkItem
import app.encyclopedia.PerkListItem
import app.dravonia.ui.ButtonRow
import app.dravonia.ui.EmptyRow
import app.dravonia.ui.OneTrickMatchItem

/**
 * Diff callback shared by several lists; [mode] selects the kind of items compared. Built: modes 0-3
 * (TFT traits, item page, perk page, champion lists), 4 (offline downloads, compared by equals: its
 * OfflineItem id is the row's view type) and the one-trick matches (else).
 */
class TraitDiffCallback(
    val mode: Int,
    val newList: List<*>,
    val oldList: List<*>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return when (mode) {
            0 -> oldList.size
            1 -> oldList.size
            2 -> oldList.size
            3 -> oldList.size
            4 -> oldList.size
            else -> oldList.size
        }
    }

    override fun getNewListSize(): Int {
        return when (mode) {
            0 -> newList.size
            1 -> newList.size
            2 -> newList.size
            3 -> newList.size
            4 -> newList.size
            else -> newList.size
        }
    }

    /*──────────────── areContentsTheSame ─────────────*/
    override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
        // For mode 1, two matched items always count as unchanged, so no change is dispatched for
        // them. Mode 2 compares with equals, and the rest reuse the identity check.
        return when (mode) {
            0 -> areItemsTheSame(oldPos, newPos)
            1 -> true
            2 -> oldList[oldPos] == newList[newPos]
            3 -> areItemsTheSame(oldPos, newPos)
            4 -> areItemsTheSame(oldPos, newPos)
            else -> areItemsTheSame(oldPos, newPos)
        }
    }

    /*──────────────── areItemsTheSame ────────────────*/
    override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
        // Each mode casts both lists to its own item type, so lists of another type throw
        // ClassCastException.
        return when (mode) {
            0 -> (oldList[oldPos] as TraitEntry).traitId == (newList[newPos] as TraitEntry).traitId

            1 -> {
                val oldItem = oldList[oldPos] as ListItem
                val newItem = newList[newPos] as ListItem

                // Same class, and for champions the same champion id
                if (oldItem.javaClass == newItem.javaClass) {
                    // Any other item type of the same class always matches, e.g. two rows of a
                    // non-champion class.
                    if (oldItem is ChampionItem &&
                        oldItem.stat.id != (newItem as ChampionItem).stat.id
                    ) {
                        false
                    } else true
                } else false
            }

            2 -> {
                val oldItem = oldList[oldPos] as PerkListItem
                val newItem = newList[newPos] as PerkListItem

                // Same class, and for perks the same perk id
                if (oldItem.javaClass == newItem.javaClass) {
                    // Any other item type of the same class always matches.
                    if (oldItem is PerkItem &&
                        oldItem.stat.id != (newItem as PerkItem).stat.id
                    ) {
                        false
                    } else true
                } else false
            }

            // Identity here rests entirely on the items' own equals.
            3, 4 -> oldList[oldPos] == newList[newPos]

            else -> {
                val oldItem = oldList[oldPos] as dravonia.ListItem
                val newItem = newList[newPos] as dravonia.ListItem

                // Same class, and for matches the same match id
                if (oldItem.javaClass != newItem.javaClass) {
                    false
                } else when (oldItem) {
                    is OneTrickMatchItem -> oldItem.match.id == (newItem as OneTrickMatchItem).match.id
                    is ButtonRow, EmptyRow -> true
                }
            }
        }
    }
}
