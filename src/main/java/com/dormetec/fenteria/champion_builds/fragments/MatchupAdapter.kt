/*
 * Feeds a RecyclerView with matchup rows and one trailing footer row. updateItems sorts items by
 * layoutMode, can reduce them to custom notes only, filters them by searchQuery and submits the
 * result to adapterHelper. adapterHelper then serves every count, view type, creation and bind
 * call. Setting items, searchQuery or layoutMode shows nothing until updateItems runs.
 */
package com.dormetec.fenteria.champion_builds.fragments

import adapters.AdapterHelper
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.champion.ui.DefaultSelector
import app.champion.ui.ItemBinder
import app.champion.ui.ListItem
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment.MergedMatchup
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment.Tip
import app.ui.binding.MatchupRowBinding
import app.ui.binding.ViewOnlyBinding
import java.util.Locale

class MatchupAdapter(
    val fragment: MatchupsFragment,
    val context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Raw matchups; null is treated as an empty list, which leaves only the footer.
     */
    var items: ArrayList<MergedMatchup>? = null
    var searchQuery: String? = null
    /**
     * 2 sorts by average rating; 1 or any other value sorts by tip count.
     */
    var layoutMode: Int = 1

    // A matchup row is the same row for the same opposing champion; it changed when its tip count
    // or average rating did (DiffComparator 14 and 15).
    val adapterHelper: AdapterHelper<Any> = AdapterHelper<Any>(
        { a: Any, b: Any -> if (a is MatchupItem && b is MatchupItem) a.matchup.championId == b.matchup.championId else a === b },
        { a: Any, b: Any -> if (a is MatchupItem && b is MatchupItem) a.matchup.tips.size == b.matchup.tips.size && a.matchup.averageRating == b.matchup.averageRating else true }
    ).apply {
        val rowBinder = ItemBinder(fragment, 1, this@MatchupAdapter)
        register(
            MatchupItem::class,
            MatchupRowBinding::class,
            MatchupRowBinding::inflate,
            { item: MatchupItem, binding: MatchupRowBinding, holder -> rowBinder(item, binding, holder) },
            null,
        )
        // The footer row binds nothing; its view comes from MatchupFooterInflater alone.
        register(
            DefaultSelector::class,
            ViewOnlyBinding::class,
            MatchupFooterInflater,
            { _: DefaultSelector, _: ViewOnlyBinding, _ -> },
            null,
        )
    }

    /**
     * Rebuilds the whole list from items on each call; sorting comes first, so the later steps
     * keep the sorted order.
     */
    fun updateItems() {
        // Layout mode 1 lists the most discussed matchups first, 2 the best rated.
        val comparator = if (layoutMode == 2) compareByDescending<MergedMatchup> { it.averageRating } else compareByDescending<MergedMatchup> { it.tips.size }
        val list = (items ?: emptyList())
            .sortedWith(comparator)
            .let { allMatchups ->
                when {
                    // Matchups without a custom tip are dropped and each remaining one is rebuilt
                    // from its CustomTips alone, e.g. 3 guide tips plus 1 custom tip become a
                    // matchup with 1 tip, still placed by the order of the full data.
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
                val s = searchQuery
                // A null or empty query keeps every matchup.
                if (s.isNullOrEmpty()) return@filter true

                // A matchup whose champion the repository cannot find is hidden while a query is
                // set.
                val championInfo = fragment.championRepository.getChampionById(it.championId) ?: return@filter false
                // The name is lowercased with Locale.US and must contain the query as given, e.g.
                // "Ahri" becomes "ahri", which contains "hr"; a null name never matches.
                championInfo.name
                    ?.lowercase(Locale.US)
                    ?.contains(s) == true
            }
            .map { MatchupItem(it) }

        (list.toMutableList<Any>() + DefaultSelector.INSTANCE).let {
            adapterHelper.submitList(it, this, null)
        }
    }

    override fun getItemCount(): Int = adapterHelper.getItemCount()

    override fun getItemViewType(position: Int): Int = adapterHelper.typeAt(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        adapterHelper.createViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        adapterHelper.bindViewHolder(holder, position)
}
