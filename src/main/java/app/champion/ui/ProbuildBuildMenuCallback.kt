/*
 * Feeds the build popup menu with a build made from one pro player's match and reacts to what the
 * menu reports. getConcentrate turns the match details and the grouped item lists into a
 * BuildConcentrate. onDismiss shows a snackbar whose action opens the sets page through
 * ProbuildClickHandler mode 1. onMessage shows a message dialog, but only while the fragment is
 * attached.
 */
package app.champion.ui

import android.os.Bundle
import com.google.android.material.snackbar.Snackbar
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.build.BuildPopupMenuHelper
import com.dormetec.fenteria.champion_builds.fragments.ChampionInfoAdapter
import com.dormetec.fenteria.champion_builds.fragments.ProbuildsFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.mybuild.BuildSegment
import com.dormetec.fenteria.scrape.ProbuildMatchDetails
import app.util.UiHelpers

class ProbuildBuildMenuCallback(
    private val fragment: ProbuildsFragment,
    private val source: ChampionInfoAdapter,
    private val details: ProbuildMatchDetails,
    private val itemGroups: ArrayList<MutableList<Any>>
) : BuildPopupMenuHelper.BuildMenuCallback {
    override fun getConcentrate(): BuildConcentrate {
        // The strings, the item database and the champion are read from the adapter's fragment,
        // not from the fragment passed to this callback.
        val probuilds = source.fragment
        val segments = ArrayList<BuildSegment>()

        // Each group becomes one segment, in the same order. The first segment is tagged as
        // starting items and every later one as core items. For example, three groups give
        // STARTING_ITEMS, CORE_ITEMS, CORE_ITEMS.
        for (group in itemGroups) {
            val chunk = BuildSegment().apply {
                @Suppress("UNCHECKED_CAST")
                addAllItems(group as List<Int>)
                tag = if (segments.size == 0) {
                    BuildSegment.Tag.STARTING_ITEMS
                } else {
                    BuildSegment.Tag.CORE_ITEMS
                }
            }
            segments.add(chunk)
        }

        val lib = probuilds.itemDatabase
        val builder = BuildConcentrate.Builder(lib)
        builder.setBuildNotes(
            probuilds.getString(
                R.string.probuilds_generator_notes,
                details.player?.name
            )
        )
        // requireNotNull throws IllegalArgumentException if the champion info has not been loaded
        // yet.
        builder.setChampionId(requireNotNull(probuilds.championInfo).id)
        // Missing summoner spells and a missing skill order become empty arrays.
        builder.setSummonerSpells(details.sums?.toIntArray() ?: intArrayOf())
        builder.addSegments(segments)
        builder.setSkillSequence(details.skillOrder?.toIntArray() ?: intArrayOf())
        builder.setPerks(details.perks)
        return builder.build()
    }

    override fun onDismiss() {
        val mainContent = (fragment.requireActivity() as MainActivity).contentLayout
        Snackbar.make(
            mainContent,
            mainContent.resources.getText(R.string.completed_set_import),
            Snackbar.LENGTH_LONG
        ).apply {
            setAction(
                R.string.view_set,
                ProbuildClickHandler(fragment, 1)
            )
        }.show()
    }

    override fun onMessage(message: String) {
        // A message that arrives after the fragment has been removed is dropped, because
        // parentFragmentManager would throw for a detached fragment.
        if (fragment.isAdded)
            UiHelpers.newArgsFragment(
                Bundle().apply {
                    putCharSequence("message", message)
                    putInt("positive_text", android.R.string.ok)
                }
            ).show(fragment.parentFragmentManager, "meh")
    }
}
