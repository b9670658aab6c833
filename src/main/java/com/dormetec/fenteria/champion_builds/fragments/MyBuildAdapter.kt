/*
 * Lists saved builds as rows, followed by one progress footer, and hands view creation, binding
 * and diffing to an AdapterHelper. init registers each row type once, with its binding class,
 * inflater and bind function. rebuildItems turns builds and selectedIds into the submitted list,
 * so changes to either show only after it is called.
 */
package com.dormetec.fenteria.champion_builds.fragments

import adapters.AdapterHelper
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import builds.BuildItem
import app.champion.ui.ItemBinder
import app.champion.ui.ProgressItem
import com.dormetec.fenteria.build.DbBcEntry
import app.ui.binding.BuildRowBinding
import app.ui.binding.GenericSpacerFooterItemBinding

class MyBuildAdapter(
    fragment: MyBuildsFragment,
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // A build row is the same row for the same saved build; the progress row is one row.
    val adapterHelper = AdapterHelper<Any>(
        { a: Any, b: Any -> if (a is BuildItem && b is BuildItem) a.entry.dbId == b.entry.dbId else a === b },
        { a: Any, b: Any -> a == b }
    )

    var builds: List<DbBcEntry> = emptyList()
    /**
     * Ids of selected builds. As a set, it counts each id once; rebuildItems marks a row selected
     * when its dbId is in it.
     */
    val selectedIds = LinkedHashSet<Long>()
    var expanded: Boolean = false

    private val rowBinder = ItemBinder(this, 2, fragment)

    init {
        adapterHelper.register(
            BuildItem::class,
            BuildRowBinding::class,
            BuildRowBinding::inflate,
            { item: BuildItem, binding: BuildRowBinding, holder -> rowBinder(item, binding, holder) },
            null
        )
        adapterHelper.register(
            ProgressItem::class,
            GenericSpacerFooterItemBinding::class,
            GenericSpacerFooterItemBinding::inflate,
            { _: ProgressItem, _: GenericSpacerFooterItemBinding, _ -> },
            null
        )
    }

    fun rebuildItems() {
        val items = builds.map { BuildItem(it, selectedIds.contains(it.dbId)) }
        // ProgressItem.INSTANCE is always appended, so the list ends with the footer even when
        // builds is empty.
        adapterHelper.submitList(items + ProgressItem.INSTANCE, this, null)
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
