/*
 * Serves the build popup menu for an ARAM build: it shows a snackbar once a save is dismissed,
 * shows a dialog for messages, and assembles a BuildConcentrate from the scraped build.
 * getConcentrate takes the build's starting and core items, its first summoner spell set, its
 * skill letters and its perks, and adds the fragment's item library and notes string.
 */
package app.champion.ui

import android.os.Bundle
import app.champions.ChampionInfo2
import app.util.UiHelpers
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.build.BuildPopupMenuHelper
import com.dormetec.fenteria.champion_builds.fragments.AramBuildFragment
import com.dormetec.fenteria.mybuild.BuildSegment
import com.dormetec.fenteria.scrape.build.OtherBuild
import com.google.android.material.snackbar.Snackbar
import com.dormetec.fenteria.R

class AramBuildMenuCallback(
        val fragment: AramBuildFragment,
        val championInfo: ChampionInfo2,
        val build: OtherBuild.AramBuild
) : BuildPopupMenuHelper.BuildMenuCallback {
    override fun onDismiss() {
        // The fragment's view may already be gone when the menu is dismissed, and without a
        // binding there is no root to anchor the snackbar.
        if (!fragment.hasBinding()) {
            return
        }

        // The snackbar's "view" action (ChampionsFragmentRunnable, in no file) is left out.
        Snackbar.make(fragment.requireBinding().root, R.string.build_saved, Snackbar.LENGTH_LONG).apply {
            show()
        }
    }

    override fun onMessage(message: String) {
        // A detached fragment has no usable fragment manager, so the message is dropped.
        if (!fragment.isAdded) return
        val bundle = Bundle()
        bundle.putCharSequence("message", message)
        bundle.putInt("positive_text", android.R.string.ok)
        UiHelpers.newArgsFragment(bundle).show(fragment.parentFragmentManager, "meh")
    }

    override fun getConcentrate(): BuildConcentrate {
        val segments: MutableList<BuildSegment> = mutableListOf()
        // Each item list that is present becomes one segment, and a null list adds none, so the
        // concentrate holds zero, one or two segments.
        build.items?.start?.let {
            val segment = BuildSegment()
            segment.tag = BuildSegment.Tag.STARTING_ITEMS
            it.forEach { itemId -> segment.addItem(itemId) }
            segments.add(segment)
        }

        build.items?.core?.let {
            // Only the starting items get an explicit tag; the core segment keeps whatever tag
            // BuildSegment starts with.
            val segment = BuildSegment()
            it.forEach { itemId -> segment.addItem(itemId) }
            segments.add(segment)
        }

        // Skill letters map to ability slots and any other letter is dropped, so
        // ["Q","E","W","R","Q"] becomes [0, 2, 1, 0].
        val keyToInt = mapOf('Q' to 0, 'W' to 1, 'E' to 2)

        return BuildConcentrate.Builder(fragment.itemLibrary).apply {
            setBuildNotes(fragment.getString(R.string.aram_build_notes))
            setChampionId(build.champId)
            // Only the first summoner set is used; when there are no sets, the spell array is
            // empty.
            setSummonerSpells(
                    build.sums?.firstOrNull()?.items?.map { it.toInt() }?.toIntArray()
                            ?: emptyArray<Int>().toIntArray()
            )
            addSegments(ArrayList(segments))
            setSkillSequence(build.skillSeq?.mapNotNull { c -> keyToInt[c[0]].takeIf { it != null } }?.toIntArray()
                    ?: emptyArray<Int>().toIntArray())
            setPerks(build.perks?.items)
        }.build()
    }
}
