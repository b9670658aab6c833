/*
 * Rebuilds the merged matchup list for a MatchupsFragment and shows it on screen. run first merges
 * the fragment's custom notes and guide matchups into one SparseArray keyed by champion id on
 * Dispatchers.Default. It then hands that same array to applyUpdates on Dispatchers.Main.
 * applyUpdates toggles the empty view, replaces the adapter items, posts MatchupsTopRunnable when
 * the list was at its top, and refreshes or dismisses an open matchup dialog.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment.MergedMatchup
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment.Tip
import com.dormetec.fenteria.matchups.Matchup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.champion.ui.MatchupsTopRunnable

internal class MatchupInfoUpdater(private val fragment: MatchupsFragment) {
    /**
     * The two steps run in order and share one array; if the calling job is cancelled, withContext
     * throws and the UI step is skipped.
     */
    suspend fun run() {
        val mergedMatchups = SparseArray<MergedMatchup>()
        withContext(Dispatchers.Default) {
            this@MatchupInfoUpdater.mergeMatchups(
                mergedMatchups
            )
        }
        withContext(Dispatchers.Main) { this@MatchupInfoUpdater.applyUpdates(mergedMatchups) }
    }

    private fun mergeMatchups(mergedMatchups: SparseArray<MergedMatchup>) {
        // Custom notes come first, so a champion found in both sources has its CustomTips ahead of
        // its GuideTips in tips.
        val sources: List<Pair<Boolean, List<Matchup>>> = listOf(
            Pair(
                true,
                fragment.customMatchups
            ),
            Pair(
                false,
                fragment.matchups
            )
        )

        // run always passes a fresh array, so clearing only matters if an array is ever reused.
        mergedMatchups.clear()

        for (pair in sources) {
            val isCustom = pair.first
            val matchups = pair.second

            for (matchup in matchups) {
                val championId = matchup.championId

                // Matchups whose champion id the repository cannot resolve are dropped, and the
                // key is the resolved info's id rather than the raw matchup id.
                val vsChampionInfo = fragment.championRepository.getChampionById(championId)
                if (vsChampionInfo == null) {
                    continue
                }

                val vsChampionId = vsChampionInfo.id
                // Two matchups against the same champion, e.g. a custom note and a guide tip both
                // for id 7, end up as one MergedMatchup holding two tips.
                var mergedMatchup = mergedMatchups.get(vsChampionId)

                if (mergedMatchup == null) {
                    mergedMatchup = MergedMatchup(vsChampionId)
                    mergedMatchups.put(vsChampionId, mergedMatchup)
                }

                // The MergedMatchup already exists at this point, so an entry missing a field
                // still lists its champion, just with no tip. Guide entries also need a date,
                // which becomes the GuideTip's guideId, while the url becomes its nullable source.
                if (isCustom) {
                    if (matchup.tip != null && matchup.rating != null) {
                        mergedMatchup.addTip(Tip.CustomTip(matchup.tip, matchup.rating))
                    }
                } else {
                    if (matchup.tip != null && matchup.rating != null && matchup.date != null) {
                        mergedMatchup.addTip(
                            Tip.GuideTip(
                                matchup.tip,
                                matchup.rating,
                                matchup.url,
                                matchup.date
                            )
                        )
                    }
                }
            }
        }
    }

    private fun applyUpdates(mergedMatchups: SparseArray<MergedMatchup>) {
        // The fragment may have been detached or lost its view while the merge ran in the
        // background; touching the binding then would throw.
        if (!fragment.isAdded || fragment.view == null) {
            return
        }

        val layoutManager: LinearLayoutManager =
            fragment.requireBinding().recycler.getLayoutManager() as LinearLayoutManager
        // Read before the items are replaced, so it tells whether the user was at the top of the
        // old list.
        val firstVisibleIndex = layoutManager.findFirstCompletelyVisibleItemPosition()

        // With nothing merged, the empty view shows unless hideEmptyView is set. INVISIBLE rather
        // than GONE keeps its layout space.
        if (mergedMatchups.size() == 0) {
            if (!fragment.hideEmptyView) {
                fragment.requireBinding().emptyView.setVisibility(View.VISIBLE)
            } else {
                fragment.requireBinding().emptyView.setVisibility(View.INVISIBLE)
            }
        } else {
            fragment.requireBinding().emptyView.setVisibility(View.INVISIBLE)
        }

        val adapter: MatchupAdapter = fragment.adapter

        // SparseArray values come out in ascending key order, so the adapter receives the matchups
        // ordered by champion id.
        val items = ArrayList<MergedMatchup>()
        var i = 0
        val size = mergedMatchups.size()
        while (i < size) {
            items.add(mergedMatchups.valueAt(i))
            ++i
        }
        adapter.items = items
        adapter.updateItems()

        // Posted rather than run at once, so it runs after the recycler has taken in the new
        // items.
        if (firstVisibleIndex == 0) {
            fragment.requireBinding().recycler
                .post(MatchupsTopRunnable(
                    fragment,
                    11
                ))
        }

        // Refresh an open matchup dialog, or close it when its matchup is gone.
        val matchupDialog = fragment.parentFragmentManager
            .findFragmentByTag("match_up_info_dialog") as MatchupDetailFragment?
        if (matchupDialog != null) {
            // The dialog is matched by champion id. The arguments bundle is updated along with the
            // field so it no longer holds the old matchup.
            val mergedMatchup = mergedMatchups.get(matchupDialog.vsChampionInfo.id)
            if (mergedMatchup != null) {
                matchupDialog.matchup = mergedMatchup
                matchupDialog.requireArguments().putParcelable("arg_matchup", mergedMatchup)
                matchupDialog.refreshViews()
            } else {
                matchupDialog.dismiss()
            }
        }
    }
}
