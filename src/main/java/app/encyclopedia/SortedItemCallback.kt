package app.encyclopedia

import androidx.recyclerview.widget.O0_2

/**
 * Equality checks here use value and rank, not the name that ordering falls back to.
 */
class SortedItemCallback (val adapter: EncyclopediaItemAdapter) : O0_2<LocalizedNameInfo>(adapter) {
    override fun compare(o1: LocalizedNameInfo, o2: LocalizedNameInfo): Int {
        // entries with a negative rank go first; the rest use the adapter's comparator, or the name if none is set
        return if (o1.rank < 0) -1 else if (o2.rank < 0) 1 else adapter.sortComparator?.compare(o1, o2)
                ?: o1.name.compareTo(o2.name)
    }

    override fun a(oldItem: LocalizedNameInfo, newItem: LocalizedNameInfo): Boolean {
        return oldItem.value == newItem.value
    }

    override fun b(item1: LocalizedNameInfo, item2: LocalizedNameInfo): Boolean {
        return item1.rank == item2.rank
    }
}
