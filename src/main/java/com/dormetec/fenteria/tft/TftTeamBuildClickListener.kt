/*
 * Handles clicks for two cases chosen by caseIndex: 0 forwards to the builds adapter with its view
 * holder and build item, and any other value turns a team preview into a saved TftBuild. In the
 * save path, the selected champions and trait counts become core champions and core traits, tagged
 * with the library's full version, and are handed to the db helper, whose callback shows a
 * snackbar.
 */
package com.dormetec.fenteria.tft

import com.dormetec.fenteria.R
import com.google.android.material.snackbar.Snackbar

import android.view.View
import com.dormetec.fenteria.library.tft.TftChampionInfo
import com.dormetec.fenteria.library.tft.TftTraitInfo

class TftTeamBuildClickListener(
    @JvmField val receiver: Any?,
    @JvmField val viewOrFragment: Any?,
    @JvmField val payload: Any?,
    @JvmField val extra: Any?,
    @JvmField val caseIndex: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                (receiver as TftBuildsFragment.TftBuildsAdapter).onBuildClicked(
                    viewOrFragment as TftBuildsFragment.TftBuildViewHolder,
                    payload as TftBuildsFragment.Item.BuildItem
                )
            }
            else -> {
                val dialog = viewOrFragment as TftTeamPreviewDialogFragment
                val lib = dialog.libraryManager
                val patchVersion = lib.fullVersion
                val champions = payload as ArrayList<*>
                // Elements that are not TftChampionInfo are dropped, and sorting by key makes the
                // stored order independent of selection order; each champion gets flags 0 and no
                // items.
                val championBuilds = champions.filterIsInstance<TftChampionInfo>().sortedBy { it.key }.map {
                    TftChampionBuild(
                        championKey = it.key,
                        flags = 0,
                        items = listOf()
                    )
                }
                // Iteration follows insertion order, so take(3) picks the first three qualifying
                // traits, not the largest: with counts A=4, B=2, C=3, D=5, D is left out.
                val traitCounts = extra as LinkedHashMap<TftTraitInfo, Int>
                // Traits with more than one unit, first three only, skipping barely active small traits
                val traitBuilds = traitCounts
                    .filter { it.value > 1 }
                    .keys
                    .take(3)
                    .filter {
                        val currentTier = traitCounts[it] ?: 0
                        val activeCount = it.countActiveEffects(currentTier)
                        // take(3) runs before this filter, so fewer than three traits can remain.
                        // For example, a trait with one active effect is dropped if it has 2
                        // effects in total and kept if it has 3.
                        !(activeCount == 1 && it.effects.size < 3)
                    }
                    .map {
                        val currentTier = traitCounts[it] ?: 0
                        TftTraitBuild(
                            traitKey = it.key,
                            units = it.countActiveEffects(currentTier)
                        )
                    }
                // The name comes from receiver cast to String; notes and the other-champion and
                // other-trait lists start empty.
                val build = TftBuild(
                    name = receiver as String,
                    version = patchVersion,
                    notes = "",
                    coreChampions = championBuilds,
                    otherChampions = listOf(),
                    coreTraits = traitBuilds,
                    otherTraits = listOf()
                )
                // A single build is saved; the outcome is shown on the dialog's root (the result
                // handler's case 2).
                dialog.libraryManager.dbHelper.saveBuilds(listOf(build)) { _, _, error ->
                    Snackbar.make(dialog.binding.root, if (error == null) R.string.build_saved else R.string.failed_to_save_builds, Snackbar.LENGTH_SHORT).show()
                }
            }
        }
    }
}
