package app.encyclopedia

import androidx.recyclerview.widget.SortedListAdapterCallback

/**
 * Equality checks here use the value and the rank (level), not the name that ordering falls back to.
 */
class SortedItemCallback (val adapter: EncyclopediaItemAdapter) : SortedListAdapterCallback<LocalizedNameInfo>(adapter) {
    override fun compare(o1: LocalizedNameInfo, o2: LocalizedNameInfo): Int {
        // entries with a negative rank go first; the rest use the adapter's comparator, or the name if none is set
        return if (o1.level < 0 && o2.level < 0) o1.name.compareTo(o2.name) else if (o1.level < 0) -1 else if (o2.level < 0) 1 else adapter.sortComparator?.compare(o1, o2)
                ?: o1.name.compareTo(o2.name)
    }

    override fun areContentsTheSame(oldItem: LocalizedNameInfo, newItem: LocalizedNameInfo): Boolean {
        return oldItem.view == newItem.view
    }

    override fun areItemsTheSame(item1: LocalizedNameInfo, item2: LocalizedNameInfo): Boolean {
        return item1.level == item2.level
    }
}
