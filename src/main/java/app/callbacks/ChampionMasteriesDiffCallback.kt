package app.callbacks

import androidx.recyclerview.widget.d_2
import app.champion.ui.EmptyItem
import app.champion.ui.MatchItem
import app.champion.ui.MatchItemBase
import champion.ChampionData
import com.dormetec.fenteria.summonerlookup.riotdto.ChampionMasteries

/**
 * Kind 0 expects ChampionMasteries items, kind 1 MatchItemBase, and any other kind ChampionData.
 * Other types throw on cast.
 */
class ChampionMasteriesDiffCallback(val kind: Int, val oldItems: List<Any?>, val newItems: List<Any?>) : d_2() {
    // Whether both items show the same contents.
    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean = when (kind) {
        // Kinds 0 and 1 always treat matched items as having unchanged contents.
        0 -> true
        1 -> true
        else -> {
            (oldItems[oldItemPosition] as ChampionData).info.let {
                // Only selected and state are compared, so other info changes never count as a
                // content change.
                it.selected == (newItems[newItemPosition] as ChampionData).info.selected
                        && it.state == (newItems[newItemPosition] as ChampionData).info.state
            }
        }
    }

    // Whether both positions hold the same item.
    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean = when (kind) {
        0 -> (oldItems[oldItemPosition] as ChampionMasteries).championId == (newItems[newItemPosition] as ChampionMasteries).championId
        1 -> (oldItems[oldItemPosition] as MatchItemBase).let { old ->
            (newItems[newItemPosition] as MatchItemBase).let { new ->
                if (old.javaClass != new.javaClass) false
                else when(old) {
                    is MatchItem -> old.matchDetails.id == (new as MatchItem).matchDetails.id
                    // EmptyItem is a single object, so any two of them are the same item.
                    EmptyItem -> true
                }
            }
        }
        else -> (oldItems[oldItemPosition] as ChampionData).info.id == (newItems[newItemPosition] as ChampionData).info.id
    }

    // Size of the new list.
    override fun h(): Int = when (kind) {
        0 -> newItems.size
        1 -> newItems.size
        else -> newItems.size
    }

    // Size of the old list.
    override fun i(): Int = when (kind) {
        0 -> oldItems.size
        1 -> oldItems.size
        else -> oldItems.size
    }
}
