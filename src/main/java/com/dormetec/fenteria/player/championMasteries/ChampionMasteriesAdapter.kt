/*
 * Turns a fragment's list of champion mastery records into RecyclerView rows, keeping an
 * unfiltered copy and a filtered, sorted view of it. Callers fill allMasteries, set
 * hideUnmastered, filter or sortOrder, then call applyFilterAndSort, which diffs the new view
 * against the old one and dispatches the changes. Champion names and avatars are looked up through
 * the fragment's championLibrary on every filter, sort and bind. useList and spanCount decide
 * which row layout is inflated and how much padding each row gets.
 */
package com.dormetec.fenteria.player.championMasteries

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.player.championMasteries.ChampionMasteriesFragment.SortOrder
import com.dormetec.fenteria.summonerlookup.riotdto.ChampionMasteries
import app.image.loadLoadable
import app.callbacks.ChampionMasteriesDiffCallback
import app.callbacks.ItemViewHolder
import app.util2.CommonUtils
import java.text.NumberFormat

class ChampionMasteriesAdapter(
    val fragment: ChampionMasteriesFragment,
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Full result set from the last successful load; masteries is only reassigned from it inside
     * applyFilterAndSort.
     */
    val allMasteries = ArrayList<ChampionMasteries>()
    var masteries: List<ChampionMasteries> = ArrayList()
    val inflater: LayoutInflater = checkNotNull(LayoutInflater.from(context))
    val numberFormat: NumberFormat = NumberFormat.getNumberInstance()
    var hideUnmastered = false
    var filter: String? = null
    var useList = false
    var sortOrder = SortOrder.NAME
    /**
     * Not used as a column count: onBindViewHolder applies it as padding on all four sides of each
     * row, and the fragment sets it to 0 in list mode.
     */
    var spanCount = 0

    fun applyFilterAndSort() {
        // An entry whose champion isn't found in the library is kept whatever the search text or
        // chest setting; otherwise it needs a search match (or a null filter) and, when
        // hideUnmastered is set, a granted chest.
        val filtered = allMasteries.filter({ m ->
            val champion = fragment.championLibrary.getChampionById(m.championId)
            var matchesChampion = true
            if (champion != null) {
                val hasChest = m.isChestGranted == true
                matchesChampion = filter.let { it == null || champion.matchesSearch(it) } && (!hideUnmastered || hasChest == true)
            }
            matchesChampion
        })
        // NAME compares champion names, with entries whose champion is unknown (null name) first
        // because compareValues orders null below any string; MASTERY swaps the arguments so
        // points run high to low, e.g. 12000 before 5000.
        val sorted = filtered.sortedWith(Comparator({ lhs, rhs ->
            when (sortOrder) {
                SortOrder.NAME -> compareValues(
                    fragment.championLibrary.getChampionById(lhs.championId)?.name, fragment.championLibrary.getChampionById(
                        rhs.championId
                    )?.name
                )
                SortOrder.MASTERY -> compareValues(rhs.championPoints, lhs.championPoints)
            }
        }))
        // The diff is computed against the old list before masteries is replaced, and the
        // replacement happens before dispatch, because the dispatched notifications make
        // RecyclerView read getItemCount and bind from the new list.
        val diffCallback = DiffUtil.calculateDiff(ChampionMasteriesDiffCallback(masteries, sorted))
        masteries = sorted
        diffCallback.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return masteries.size
    }

    /**
     * Every row reports the grid layout id; whether a list or grid row is inflated is decided in
     * onCreateViewHolder from useList.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.champion_mastery_item_grid
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val championMasteries = masteries[position]
        val viewHolder =
            holder as ItemViewHolder
        val champion =
            fragment.championLibrary.getChampionById(championMasteries.championId)
        viewHolder.avatar.loadLoadable(champion)
        // A champion missing from the library shows the loading text instead of a name.
        val championName =
            champion?.name ?: context.getString(R.string.loading)
        viewHolder.title.text = championName
        viewHolder.itemView.setPadding(spanCount, spanCount, spanCount, spanCount)
        val hasChest = championMasteries.isChestGranted == true
        val arrow = viewHolder.arrow
        val divider = viewHolder.divider
        // A granted chest shows the divider and a fully opaque arrow; otherwise the divider is
        // hidden but keeps its space and the arrow is dimmed to a third.
        if (hasChest) {
            divider?.setVisibility(View.VISIBLE)
            arrow?.setAlpha(1f)
        } else {
            divider?.setVisibility(View.INVISIBLE)
            arrow?.setAlpha(0.33f)
        }
        // A null level is passed on as 0.
        val championLevel = CommonUtils.getRankLevelIcon(
            championMasteries.championLevel ?: 0
        )
        viewHolder.icon.setImageResource(championLevel)
        viewHolder.itemView.setOnClickListener(View.OnClickListener { v: View? ->
            fragment.mainActivity?.showChampion(championMasteries.championId)
        })
        val points = championMasteries.championPoints
        // Points are grouped for the default locale, e.g. 12345 becomes 12,345 in a US locale; if
        // the layout has no subtitle, nothing is set.
        viewHolder.subtitle?.setText(numberFormat.format(points))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder?
        when (viewType) {
            // useList is read when a holder is created, so changing it only affects holders built
            // afterwards; any other view type throws.
            R.layout.champion_mastery_item_grid -> run {
                holder = if (useList) {
                    val view: View =
                        inflater.inflate(R.layout.champion_mastery_item_list, parent, false)
                    ItemViewHolder(view)
                } else {
                    val view: View =
                        inflater.inflate(R.layout.champion_mastery_item_grid, parent, false)
                    ItemViewHolder(view)
                }
            }
            else -> throw RuntimeException("Unsupported type: $viewType")
        }
        return holder!!
    }
}
