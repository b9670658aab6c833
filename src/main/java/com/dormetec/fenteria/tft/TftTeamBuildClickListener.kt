package com.dormetec.fenteria.tft

import android.view.View
import com.dormetec.fenteria.library.tft.TftChampionInfo
import com.dormetec.fenteria.library.tft.TftTraitInfo

/**
 * One listener serves two click targets. caseIndex picks the branch, and each field must hold the
 * type that branch casts it to, or a ClassCastException is thrown.
 */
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
                TftBuildsFragment.TftBuildsAdapter.onBuildClicked(
                    receiver as TftBuildsFragment.TftBuildsAdapter,
                    viewOrFragment as TftBuildsFragment.TftBuildViewHolder,
                    payload as TftBuildsFragment.Item.BuildItem,
                    extra as TftBuildsFragment
                )
            }
            else -> {
                val dialog = viewOrFragment as TftTeamPreviewDialogFragment
                val lib = dialog.libraryManager
                val patchVersion = lib.getFullVersion()
                val champions = payload as ArrayList<*>
                // Champions are sorted by key so the saved build lists them in a stable order.
                // Each one starts at star level 0 with no items.
                val championBuilds = champions.filterIsInstance<TftChampionInfo>().sortedBy { it.key }.map {
                    TftChampionBuild(
                        key = it.key,
                        starLevel = 0,
                        items = listOf()
                    )
                }
                val traitCounts = extra as LinkedHashMap<TftTraitInfo, Int>
                // Traits with more than one unit, first three only, skipping barely active small traits
                val traitBuilds = traitCounts
                    .filter { it.value > 1 }
                    .keys
                    .take(3)
                    .filter {
                        // take(3) runs before this filter, so fewer than three traits can remain.
                        // A trait missing from the map counts as tier 0.
                        val currentTier = traitCounts[it] ?: 0
                        val activeCount = it.countActiveEffects(currentTier)
                        !(activeCount == 1 && it.getEffects().size < 3)
                    }
                    .map {
                        val currentTier = traitCounts[it] ?: 0
                        TftTraitBuild(
                            key = it.key,
                            effect = it.countActiveEffects(currentTier)
                        )
                    }
                // receiver holds the build name in this branch. Notes, build paths and areas
                // always start empty.
                val build = TftBuild(
                    name = receiver as String,
                    patchVersion = patchVersion,
                    notes = "",
                    champions = championBuilds,
                    buildPaths = listOf(),
                    traits = traitBuilds,
                    areas = listOf()
                )
                // A single build is saved, and the dialog is handed to the result handler.
                dialog.libraryManager.customUserDataDbHelper.saveBuilds(listOf(build), FragmentResultHandler(2, dialog))
            }
        }
    }
}
