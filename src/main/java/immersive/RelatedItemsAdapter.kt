/*
 * Rows live in a SortedList whose callback reports each insertion to this adapter, and the loading
 * flag adds one position past the list's end for the progress row. Rows sort by type rank, then by
 * build order or name, so fixedEntries must hold every type 1 entry before that entry is added.
 */
package immersive

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import app.callbacks.ActionFunction
import app.ui3.UiUtils
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.ImmersiveActivity
import com.dormetec.fenteria.view.SquareImageView

/**
 * ImmersiveActivity's item grid: the related-items header (its height relatedDividerHeight), the
 * build's own items (fixedEntries), then the items related to the selected one (relatedEntries,
 * added by commitRelatedEntries); a progress row follows while loading. A tap on an item shows
 * the items related to it.
 */
class RelatedItemsAdapter(val activity: ImmersiveActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Header height in pixels, read at bind time; left at 0, the header row has no height.
     */
    var relatedDividerHeight = 0
    val fixedEntries = ArrayList<AdapterEntry>()
    val relatedEntries = ArrayList<AdapterEntry>()
    /**
     * Starts true, so the progress row shows until setLoading(false).
     */
    private var loading = true

    val entries: SortedList<AdapterEntry> = SortedList(AdapterEntry::class.java, object : SortedListAdapterCallback<AdapterEntry>(this) {
        // The header first, then the build's items in build order, then the related items by name.
        override fun compare(a: AdapterEntry, b: AdapterEntry): Int {
            val byType = rank(a.type).compareTo(rank(b.type))
            if (byType != 0) return byType
            // Order comes from each entry's place in fixedEntries; an entry missing from it gets
            // -1 and sorts first.
            if (a.type == 1) return fixedEntries.indexOf(a).compareTo(fixedEntries.indexOf(b))
            return (a.item?.name ?: "").compareTo(b.item?.name ?: "")
        }

        override fun areContentsTheSame(oldItem: AdapterEntry, newItem: AdapterEntry) = oldItem.item === newItem.item

        override fun areItemsTheSame(item1: AdapterEntry, item2: AdapterEntry) = item1 === item2
    })

    private fun rank(type: Int) = when (type) { 3 -> 0; 1 -> 1; else -> 2 }

    fun commitRelatedEntries() {
        entries.addAll(relatedEntries)
    }

    fun setLoading(loading: Boolean) {
        if (this.loading == loading) return
        this.loading = loading
        // The progress row is always at position entries.size(): with 5 entries, it is inserted or
        // removed at position 5.
        if (loading) notifyItemInserted(entries.size()) else notifyItemRemoved(entries.size())
    }

    override fun getItemCount() = entries.size() + if (loading) 1 else 0

    /**
     * Only the progress position lies past the entries; its -1 picks a ProgressBar here and a full
     * line in HeaderSpanSizeLookup.
     */
    override fun getItemViewType(position: Int) = if (position >= entries.size()) -1 else entries.get(position).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when (viewType) {
            -1 -> ProgressBar(parent.context)
            3 -> TextView(parent.context).apply { setText(R.string.related_items) }
            else -> LayoutInflater.from(parent.context).inflate(R.layout.list_item_small_item, parent, false)
        }
        // Views built in code come without layout params, and the header's bind step edits them,
        // so they get full-width ones here.
        if (view.layoutParams == null) view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            3 -> holder.itemView.layoutParams = holder.itemView.layoutParams.apply { height = relatedDividerHeight }
            1, 2 -> {
                // Only the header entry is meant to lack an item; a null item here throws.
                val item = entries.get(position).item!!
                val image = holder.itemView as SquareImageView
                image.contentDescription = item.name
                UiUtils.loadImage(image, item, ActionFunction(9))
                // A tap asks the activity to reload the related items for this item's id.
                image.setOnClickListener { activity.refreshRelatedBuilds(item.id) }
            }
        }
    }
}
