/*
 * Compares two ChampionItem lists for DiffUtil. Rows are matched by championInfo.id, and a matched
 * row counts as unchanged only when its stats are equal too, so a change to other championInfo
 * fields is not reported as a content change.
 */
package app.ui4

import androidx.recyclerview.widget.DiffUtil

/**
 * DiffUtil callback for lists of ChampionItem.
 */
class ChampionDiffCallback(
    val oldItems: List<ChampionItem>,
    val newItems: List<ChampionItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].championInfo.id == 
               newItems[newItemPosition].championInfo.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        
        // Kotlin's == is null-safe here, so two null stats compare equal.
        return areItemsTheSame(oldItemPosition, newItemPosition) &&
               oldItem.stats == newItem.stats
    }
}
