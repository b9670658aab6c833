/*
 * Feeds a RecyclerView with rows built from ARAM build data. rebuildItems turns items into
 * champion rows and filters them by query. It then places them between a header spacer, a query
 * header and a footer spacer, and hands the list to adapterHelper. Every RecyclerView callback is
 * delegated to that same adapterHelper, which maps each row class to the binding and callback
 * registered in init. Changes to items, query, selectedKeys or headerSpacing appear only after
 * rebuildItems is called again.
 */
package com.dormetec.fenteria.aram_builds

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import aram.AramAdapterCallback
import aram.AramBuildListener
import app.aram.AramFilter
import app.aram.AramItem
import app.aram.ChampionBuildItem
import app.aram.FilteredBuildItem
import app.aram.QueryHeaderItem
import app.aram.SimpleAramItem
import app.aram.Spacer
import app.build.SummonerSpellCache
import app.champions.ChampionRepository
import app.infographic.DiffComparator
import app.fenteria.observers.ListItemBinder
import app.ui.binding.ChampionCardBinding2
import app.ui.binding.ChampionListItemBinding
import app.ui.binding.GenericSpacerFooterItemBinding
import app.ui.binding.ScrollChipGroupBinding
import app.ui.listeners.ChampionSummarySorter
import com.dormetec.fenteria.R
import com.dormetec.fenteria.aram_builds.website_adapter.AramData
import adapters.AdapterHelper

class AramBuildsAdapter(
    private val context: Context,
    private val championLibrary: ChampionRepository,
    val summonerLibrary: SummonerSpellCache,
    val onBuildSelected: AramBuildListener<ChampionBuildItem>,
    val onBuildSaved: AramBuildListener<String>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Height given to the leading spacer row; it is read only when rebuildItems runs.
     */
    var headerSpacing = 0

    var query = AramFilter()
    /**
     * Filtered rows keyed by picked query string, reused across rebuilds until items is replaced.
     */
    private val queryCache = mutableMapOf<String, List<FilteredBuildItem>>()

    /**
     * Keys of rows that addRow renders as expanded ChampionBuildItem cards instead of list rows.
     */
    val selectedKeys = mutableSetOf<String>()
    var items = emptyList<AramData>()
        set(value) {
            field = value
            // Cached results were computed from the previous list, so they are dropped whenever
            // the data is replaced.
            queryCache.clear()
        }

    fun rebuildItems() {
        val items_ = ArrayList<AramItem>()

        // Entries whose champion id is unknown to championLibrary, or whose build list is empty,
        // are dropped; only the first build of each champion is used.
        val builds = items.mapNotNull {
            val championInfo = championLibrary.getChampionById(it.championId) ?: return@mapNotNull null
            val build = it.aramBuild.firstOrNull() ?: return@mapNotNull null
            SimpleAramItem(championInfo, build)
        }

        // Rows whose key is selected are shown as build cards.
        fun addRow(l: AramItem) {
            // A row that is already a ChampionBuildItem, or of any other class such as the spacers
            // and query header, is added unchanged even when its key is selected.
            when {
                l.key !in selectedKeys -> items_.add(l)
                l is ChampionBuildItem -> items_.add(l)
                l is FilteredBuildItem -> items_.add(ChampionBuildItem(l.key, l.championInfo, l.aramBuild))
                l is SimpleAramItem -> items_.add(ChampionBuildItem(l.key, l.championInfo, l.aramBuild))
                else -> items_.add(l)
            }
        }

        addRow(Spacer("header_spacer", headerSpacing))

        addRow(QueryHeaderItem(query))

        // Local snapshot so both destructured parts, the typed text and the picked queries, come
        // from one read of the mutable property.
        val query = query
        val (currentQuery, otherQueries) = query
        // With no typed text and no picked queries, every build is listed, ordered by
        // ChampionSummarySorter(11).
        if (otherQueries.isEmpty() && currentQuery.isBlank()) {
            for (l in builds.sortedWith(ChampionSummarySorter(11))) {
                addRow(l)
            }
        } else {
            val flattenedBuilds = mutableListOf<FilteredBuildItem>()
            // Matches for the typed text are recomputed on each rebuild and never stored in
            // queryCache.
            if (currentQuery.isNotBlank()) {
                val currentQueryResult = builds.filter { build -> build.championInfo.matchesQuery(currentQuery) }.map { build -> FilteredBuildItem(build.championInfo, "@current_query@", build.aramBuild, true) }
                flattenedBuilds += currentQueryResult
            }
            for (pickedQueryItem in otherQueries) {
                // Each picked query adds its own matches, so a champion matching picked queries A
                // and B appears twice, once per query.
                val filteredBuilds = queryCache.getOrPut(pickedQueryItem) {
                    builds.filter { build -> build.championInfo.matchesQuery(pickedQueryItem) }.map { pair -> FilteredBuildItem(pair.championInfo, currentQuery, pair.aramBuild, false) }
                }
                flattenedBuilds.addAll(filteredBuilds)
            }
            // Results from all queries are sorted together once, so rows from different queries
            // interleave.
            if (flattenedBuilds.count() > 1) flattenedBuilds.sortWith(ChampionSummarySorter(10))
            for (filteredBuild in flattenedBuilds) {
                addRow(filteredBuild)
            }
        }
        // The footer height comes from the bottom bar dimension, truncated to whole pixels by
        // toInt.
        val footerHeight = context.resources.getDimension(R.dimen.bottom_bar_height).toInt()
        addRow(Spacer("footer_spacer", footerHeight))
        adapterHelper.submitItems(items_, this, null)
    }

    /**
     * Declared before the init block because Kotlin runs property initializers and init blocks in
     * textual order, and init registers view types on this helper.
     */
    private val adapterHelper: AdapterHelper<AramItem> = AdapterHelper(DiffComparator(6), DiffComparator(7))

    init {
        // Both list-row classes share ChampionListItemBinding, while selected rows use
        // ChampionCardBinding2; the number passed to AramAdapterCallback tells the registrations
        // apart.
        adapterHelper.registerViewType(QueryHeaderItem::class, ScrollChipGroupBinding::class, AramChipsInflater, AramAdapterCallback(this, 0), null)
        adapterHelper.registerViewType(SimpleAramItem::class, ChampionListItemBinding::class, ChampionListItemBinding::inflate, AramAdapterCallback(this, 1), null)
        adapterHelper.registerViewType(FilteredBuildItem::class, ChampionListItemBinding::class, ChampionListItemBinding::inflate, AramAdapterCallback(this, 2), null)
        adapterHelper.registerViewType(ChampionBuildItem::class, ChampionCardBinding2::class, ExpandedItemInflater, AramAdapterCallback(this, 3), null)
        adapterHelper.registerViewType(Spacer::class, GenericSpacerFooterItemBinding::class, GenericSpacerFooterItemBinding::inflate, ListItemBinder(1), null)
    }

    /**
     * All four overrides forward to adapterHelper, so counts, view types and holders follow the
     * list from the last submitItems call.
     */
    override fun getItemCount(): Int {
        return adapterHelper.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        return adapterHelper.getViewTypeInfo(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapterHelper.bindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return adapterHelper.createViewHolder(parent, viewType)
    }
}
