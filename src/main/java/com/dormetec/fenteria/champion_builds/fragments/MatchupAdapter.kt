package com.dormetec.fenteria.champion_builds.fragments

import adapters.AdapterHelper
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.champion.ui.DefaultSelector
import base.ListEntry
import base.MatchupRowBinder
import app.fenteria.observers.ListItemBinder
import callbacks.SelectorComparator
import callbacks.SortKeySelector
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment.MergedMatchup
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment.Tip
import app.ui.binding.MatchupRowBinding
import app.ui.binding.ViewOnlyBinding
import app.infographic.DiffComparator
import java.util.Locale

/**
 * List of matchups, each shown as a MatchupItem row, with a DefaultSelector entry always last.
 */
class MatchupAdapter(
    val fragment: MatchupsFragment,
    val context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: ArrayList<MergedMatchup>? = null
    var searchQuery: String? = null
    var layoutMode: Int = 1

    val adapterHelper: AdapterHelper = AdapterHelper(DiffComparator(14), DiffComparator(15)).apply {
        addBinding(
            MatchupItem::class,
            MatchupRowBinding::class,
            MatchupRowBinding::inflate,
            MatchupRowBinder(fragment, 1, this@MatchupAdapter),
            null,
        )
        addBinding(
            DefaultSelector::class,
            ViewOnlyBinding::class,
            ViewOnlyBinding::inflate,
            ListItemBinder(11),
            null,
        )
    }

    /**
     * Order of steps: sort, optional custom-notes-only reduction, search filter, wrap.
     * DefaultSelector is appended after filtering, so even an empty result has one entry.
     */
    fun updateItems() {
        val comparator = SelectorComparator(SortKeySelector(this, 1, fragment), 5)
        val list = (items ?: emptyList())
            .sortedWith(comparator)
            .let { allMatchups ->
                when {
                    // In custom-notes-only mode, matchups without a custom tip are dropped. The
                    // rest are rebuilt as new MergedMatchup objects holding only CustomTip
                    // entries, so items keep their guide tips.
                    fragment.prefs.getBoolean("matchups_custom_notes_only", false) -> {
                        allMatchups
                            .filter { it.hasCustomTip }
                            .map { matchup ->
                                MergedMatchup(matchup.championId).also {
                                    matchup.tips
                                        .filterIsInstance<Tip.CustomTip>()
                                        .forEach(it::addTip)
                                }
                            }
                    }

                    else -> allMatchups
                }
            }
            .filter {
                // A null or empty query keeps everything. A champion that cannot be looked up is
                // dropped while searching.
                val s = searchQuery
                if (s.isNullOrEmpty()) return@filter true

                val championInfo = fragment.championInfoLookup.getChampionById(it.championId) ?: return@filter false
                // Names are lowercased with Locale.US but the query is used as given, so an
                // uppercase query never matches.
                championInfo.name
                    ?.lowercase(Locale.US)
                    ?.contains(s) == true
            }
            .map { MatchupItem(it) }

        (list.toMutableList<ListEntry>() + DefaultSelector).let {
            adapterHelper.submitList(it, fragment.adapter, null)
        }
    }

    override fun getItemCount(): Int = adapterHelper.getItemCount()

    override fun getItemViewType(position: Int): Int = adapterHelper.getBinding(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        adapterHelper.createViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        adapterHelper.bindViewHolder(holder, position)
}
