/*
 * Shows a list of Slot entries inside a preference row, using a RecyclerView fed by a
 * MultiViewAdapter whose host is attached as an ItemTouchHelper. Every constructor calls
 * setUpAdapter, so the adapter and row layouts exist before the row is bound or addItem is called.
 */
package com.dormetec.fenteria.prefs

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import androidx.preference.PreferenceViewHolder
import app.settings.MultiViewAdapter
import app.settings.Slot

class ReorderableListPreference : Preference {
    private lateinit var recyclerView: RecyclerView
    lateinit var adapter: MultiViewAdapter

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The bound layout must contain recycler_view, or the !! throws. Each bind sets the layout
        // manager and adapter again on the current view.
        recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        (adapter.host as ItemTouchHelper).attachToRecyclerView(recyclerView)
    }

    private fun setUpAdapter() {
        adapter = MultiViewAdapter(context)
        layoutResource = R.layout.slot_enabled
        widgetLayoutResource = R.layout.slot_disabled
    }

    /**
     * Appends one Slot with count 1 and the resolved string as its label, e.g. with three items
     * present it is notified at index 3. adapter.items must be an ArrayList for the cast to
     * succeed.
     */
    fun addItem(resId: Int) {
        val text = context.getString(resId)
        val slot = Slot().apply {
            count = 1
            label = text
        }

        val items = adapter.items as ArrayList<Slot>
        items.add(slot)
        adapter.notifyItemInserted(items.size - 1)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setUpAdapter()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setUpAdapter()
    }

    constructor(context: Context) : super(context, null) {
        setUpAdapter()
    }
}
