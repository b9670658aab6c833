package com.dormetec.fenteria.champion_builds.fragments

import adapters.AdapterHelper
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.fenteria.observers.ListItemBinder
import builds.BuildItem
import app.champion.ui.ItemBinder
import app.champion.ui.ProgressItem
import app.infographic.DiffComparator
import com.dormetec.fenteria.build.DbBcEntry
import app.ui.binding.BuildRowBinding
import app.ui.binding.GenericSpacerFooterItemBinding

/**
 * Rows are built from builds and selectedIds; counting, view types, creation and binding are all
 * handed to adapterHelper.
 */
class MyBuildAdapter(
    fragment: MyBuildsFragment,
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val adapterHelper = AdapterHelper(DiffComparator(16), DiffComparator(18))

    /**
     * Changes to builds or selectedIds reach the list only when rebuildItems is called.
     */
    var builds: List<DbBcEntry> = emptyList()
    val selectedIds = LinkedHashSet<Long>()
    var expanded: Boolean = false

    init {
        adapterHelper.register(
            BuildItem::class,
            BuildRowBinding::class,
            BuildRowBinding::inflate,
            ItemBinder(this, 2, fragment),
            null
        )
        adapterHelper.register(
            ProgressItem::class,
            GenericSpacerFooterItemBinding::class,
            GenericSpacerFooterItemBinding::inflate,
            ListItemBinder(12),
            null
        )
    }

    fun rebuildItems() {
        // A row is marked selected when its dbId is in selectedIds; ids with no matching build are
        // ignored.
        val items = builds.map { BuildItem(it, selectedIds.contains(it.dbId)) }
        // ProgressItem is always appended last, so the list holds builds.size + 1 rows; with no
        // builds it shows only the footer.
        adapterHelper.submitList(items + ProgressItem, this, null)
    }

    override fun getItemCount(): Int {
        return adapterHelper.itemCount()
    }

    override fun getItemViewType(position: Int): Int {
        return adapterHelper.typeAt(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapterHelper.bind(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return adapterHelper.createViewHolder(parent, viewType)
    }
}
