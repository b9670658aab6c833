package app.callbacks

import androidx.recyclerview.widget.DiffUtil
import com.dormetec.fenteria.summonerlookup.riotdto.ChampionMasteries

/**
 * Kind 0 expects ChampionMasteries items (the champion masteries list). Kinds 1 (match items,
 * app.champion.ui.MatchItemBase) and the champion-data kind are not handled here: any kind
 * but 0 throws IllegalArgumentException.
 */
class ChampionMasteriesDiffCallback(val kind: Int, val oldItems: List<Any?>, val newItems: List<Any?>) : DiffUtil.Callback() {
    /** The masteries list's form: kind 0. */
    constructor(oldItems: List<Any?>, newItems: List<Any?>) : this(0, oldItems, newItems)

    // Whether both items show the same contents.
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = when (kind) {
        // Kind 0 always treats matched items as having unchanged contents.
        0 -> true
        else -> throw IllegalArgumentException("kind $kind")
    }

    // Whether both positions hold the same item.
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = when (kind) {
        0 -> (oldItems[oldItemPosition] as ChampionMasteries).championId == (newItems[newItemPosition] as ChampionMasteries).championId
        else -> throw IllegalArgumentException("kind $kind")
    }

    // Size of the new list.
    override fun getNewListSize(): Int = newItems.size

    // Size of the old list.
    override fun getOldListSize(): Int = oldItems.size
}
