/*
 * Backs a list of item images with two layouts. The unfiltered layout has a header, a recommended
 * section, pinned entries, an all-items section and a footer. The filtered layout is used while a
 * filter is set. applyFilter fills helper with ListEntry rows from pinnedItems and items. f, u and
 * s then map each position to a type, create a holder for that type and bind it. searchActive
 * changes what d reports and is switched through setSearchActive, which also calls p or o.
 */
package app.ui

import app.settings.ViewClickListener
import app.items.ItemInfo
import app.callbacks.ActionFunction
import fragments.FragmentShower

import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.ImmersiveActivity
import com.google.android.gms.internal.measurement.O1_2

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.G0_2
import androidx.recyclerview.widget.N0_2
import androidx.recyclerview.widget.d0

class ItemListAdapter : d0 {
    @JvmField val activity:ImmersiveActivity
    /**
     * While true, d returns 1, so the only position is the footer.
     */
    @JvmField var searchActive = false

    /**
     * A null or empty filter makes applyFilter build the sectioned layout instead of the filtered
     * one.
     */
    @JvmField var filter: String? = null
    @JvmField val items:ArrayList<ListEntry>
    @JvmField val pinnedItems:ArrayList<ListEntry>
    @JvmField val helper: N0_2

    /**
     * s uses headerHeight and footerHeight as the layout heights of type -1 and type -2 views.
     */
    @JvmField var headerHeight: Int = 0
    @JvmField var footerHeight: Int = 0


    constructor(
        activity: ImmersiveActivity
    ) {
        this.activity = activity
        helper = N0_2(
            (ListEntry::class.java),
            DiffCallback(this, 1))
        items = ArrayList()
        pinnedItems = ArrayList()

    }

    fun setSearchActive(
        value:Boolean
    ) {
        // Returning early means p or o is not called again when the state is unchanged.
        if (value == searchActive) {
            return
        }
        searchActive = value
        val helper = helper
        if (searchActive){
            p( 1, helper.h)}
        else{
            o( 1, helper.h)
        }
    }



    fun applyFilter(
    ) {
        val filter = filter
        val items = items
        val helper = helper
        // An entry whose ItemInfo nameLower passes b_2.d against filter goes to helper.a. Entries
        // with no ItemInfo, no nameLower or no match go to helper.i.
        if (filter != null && (!filter.isEmpty())) {
            // helper.e runs unless the first entry has type 4, and never when helper.h is 0.
            if (helper.h != 0 && (helper.h(0) as ListEntry).type != 4) {
                helper.e()
            }
            helper.a( ListEntry(-1, null))
            for(entry  in items)
            {
                val info = entry.payload as ItemInfo?
                if (info!=null){
                    val nl= info.nameLower
                if (nl!=null && kotlin.text.b_2.d(nl, filter, false)) {
                    helper.a(entry)
                    continue
                }
            }
                helper.i(entry)
            }
            return
        }
        // The unfiltered order is header, section 1, pinned items, section 3, then all items.
        helper.a( ListEntry(-1, null))
        helper.a( ListEntry(1, null))
        helper.b(pinnedItems)
        helper.a( ListEntry(3, null))
        helper.b(items)
    }

    override fun d(): Int {
        // The last position is the footer: with helper.h at 5, d returns 6 and f maps position 5
        // to -2.
        val footerRows = 1
        return if (!searchActive) footerRows + helper.h else footerRows
    }

    override fun f(loadType: Int): Int = if (loadType == d() - 1) -2 else (helper.h(loadType) as ListEntry).type

    override fun u(parent: ViewGroup, viewType: Int): G0_2 = when (viewType) {
        -2, -1 -> EmptyItemViewHolder( activity.inflater.inflate( R.layout.header_footer, parent, false))
        1, 3 -> EmptyItemViewHolder(         activity.inflater.inflate( R.layout.list_section_header, parent, false))
        2, 4 ->ItemImageViewHolder(activity.inflater.inflate( R.layout.item_image, parent, false))
        else -> throw RuntimeException(O1_2.j( viewType,  "Unknown type: "))
    }

    override fun s(holder: G0_2, position: Int) {
        when (f(position)) {
        -2 -> {
            val layoutParams = holder.itemView.layoutParams
            layoutParams.height = footerHeight
            holder.itemView.layoutParams = layoutParams
        }
        -1 -> {
            val layoutParams = holder.itemView.layoutParams
            layoutParams.height = headerHeight
            holder.itemView.layoutParams = layoutParams
        }
        1 -> (holder.itemView as TextView).setText(R.string.recommended_items)
        2, 4 -> {
            val entry = helper.h(position) as ListEntry
            val holder2 = holder as ItemImageViewHolder
            val info = entry.payload as ItemInfo
            val callback = ActionFunction(10)
            val image = holder2.image
            FragmentShower.bindImage(image, info, callback)
            // Each bind sets a new click listener, replacing the one from the holder's previous
            // entry.
            image.setOnClickListener(ViewClickListener(holder2,info,activity,3))
        }
        3 -> (holder.itemView as TextView).setText(R.string.all_items)
        else -> Unit
        }
    }
}
