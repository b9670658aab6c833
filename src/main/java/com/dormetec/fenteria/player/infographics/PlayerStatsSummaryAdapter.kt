/*
 * RecyclerView adapter that turns a ChampionMasteryList into summary rows, or into a single
 * placeholder row while nothing has loaded. Callers set summary and hasLoaded, then call
 * rebuildItems. It sorts the items, maps each one to a PlayerStatsSummaryItem and submits the list
 * to AdapterHelper. Item count, view types, creation and binding are all delegated to that helper,
 * which uses the two view types registered in init.
 */
package com.dormetec.fenteria.player.infographics

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PlayerInfographicSummaryItemBinding
import app.ui.binding.PlayerInfographicsEmptyItemBinding
import app.infographic.DiffComparator
import app.infographic.ViewHolderBinder
import app.ui.listeners.ChampionSummarySorter
import app.fenteria.observers.ChampionMasteryList
import app.fenteria.observers.InfographicsClickHandler
import app.fenteria.observers.ListItemBinder
import app.fenteria.observers.PlayerStatsPlaceholderItem
import app.fenteria.observers.PlayerStatsSummaryItem
import adapters.AdapterHelper
import java.text.DateFormat

class PlayerStatsSummaryAdapter(
    val listener: InfographicsClickHandler,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    internal val dateFormat = DateFormat.getDateInstance()

    /**
     * Once true, an empty summary shows no rows instead of the placeholder.
     */
    var hasLoaded = false

    var summary: ChampionMasteryList? = null

    private val adapterHelper = AdapterHelper<Any>(
        DiffComparator(4),
        DiffComparator(18),
    )

    /**
     * Does nothing while summary is null; sortedWith returns a new list, so summary.items keeps
     * its own order.
     */
    fun rebuildItems() {
        val summary = summary ?: return

        val items: MutableList<Any> = ArrayList()

        for (summaryItem in summary.items.sortedWith(ChampionSummarySorter(7))) {
            items.add(
                PlayerStatsSummaryItem(
                    summaryItem.year,
                    summaryItem.modifiedTs,
                    summaryItem.splash,
                )
            )
        }

        // The placeholder appears only when there are no items and loading has not finished. For
        // example, an empty list with hasLoaded false gives one row, and with hasLoaded true it
        // gives zero rows.
        if (items.isEmpty() && !hasLoaded) {
            items.add(PlayerStatsPlaceholderItem)
        }

        adapterHelper.submit(items, this, null)
    }

    override fun getItemCount(): Int {
        return adapterHelper.count()
    }

    override fun getItemViewType(position: Int): Int {
        return adapterHelper.itemAt(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapterHelper.bind(holder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return adapterHelper.create(parent, viewType)
    }

    /**
     * Registers one view type for each row class that rebuildItems can submit, pairing it with its
     * binding, inflater and binder.
     */
    init {
        adapterHelper.registerViewType(
            PlayerStatsSummaryItem::class,
            PlayerInfographicSummaryItemBinding::class,
            SummaryItemInflater,
            { item, binding, holder -> ViewHolderBinder(this, 4).apply3(item, binding, holder) },
            null,
        )
        adapterHelper.registerViewType(
            PlayerStatsPlaceholderItem::class,
            PlayerInfographicsEmptyItemBinding::class,
            EmptyItemInflater,
            ListItemBinder(0),
            null,
        )
    }
}
