/*
 * Sorted-list callback for two element types. Kind 0 orders IndexedSlot items by index, and equal
 * indexes mean the same item with the same contents. Any other kind orders ListEntry items by
 * flags.
 */
package app.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedListAdapterCallback
import app.items.ItemInfo

class DiffCallback(adapter: RecyclerView.Adapter<*>, val kind: Int) : SortedListAdapterCallback<Any>(adapter) {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (this.kind == 0) {
            return (oldItem as IndexedSlot).index == (newItem as IndexedSlot).index
        }
        // Payloads must be the very same object, so an equal but newly built payload counts as
        // changed.
        return (oldItem as ListEntry).type == (newItem as ListEntry).type && oldItem.payload === newItem.payload
    }

    override fun areItemsTheSame(item1: Any, item2: Any): Boolean {
        if (this.kind == 0) {
            return (item1 as IndexedSlot).index == (item2 as IndexedSlot).index
        }
        if ((item1 as ListEntry).type != (item2 as ListEntry).type) {
            return false
        }
        val type = item1.type
        // Item entries are the same only when they show the same item
        if (type == 2 || type == 4) {
            return (item1.payload as ItemInfo).id == (item2.payload as ItemInfo).id
        }
        // Entries of other types count as the same item whenever their types match.
        return true
    }

    override fun compare(o1: Any, o2: Any): Int {
        if (this.kind == 0) {
            return (o1 as IndexedSlot).index - (o2 as IndexedSlot).index
        }
        return (o1 as ListEntry).flags - (o2 as ListEntry).flags
    }
}
