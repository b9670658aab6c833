/*
 * Builds a savable BuildConcentrate from the guide loaded in a GuideFragment and reports save
 * results to the user. Guide names are resolved through the fragment's summoner and item
 * libraries, so spells and items are stored by id, and names that neither library can find are
 * dropped without notice. Guide sections become build segments, and the guide's name, skill order
 * and perks fill in the rest.
 */
package app.champion.ui

import android.os.Bundle
import app.dialogs.ArgsFragment
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.build.BuildPopupMenuHelper
import com.dormetec.fenteria.champion_builds.fragments.GuideFragment
import com.dormetec.fenteria.mybuild.BuildSegment
import com.google.android.material.snackbar.Snackbar
import com.dormetec.fenteria.R

class GuideBuildMenuCallback(val fragment: GuideFragment) : BuildPopupMenuHelper.BuildMenuCallback {
    override fun onDismiss() {
        Snackbar.make(fragment.requireBinding().root, R.string.build_saved, Snackbar.LENGTH_LONG).show()
    }

    override fun onMessage(message: String) {
        val bundle = Bundle()
        bundle.putCharSequence("message", message)
        bundle.putInt("positive_text", android.R.string.ok)
        ArgsFragment().apply { arguments = bundle }.show(fragment.parentFragmentManager, "meh")
    }

    override fun getConcentrate(): BuildConcentrate {
        // The guide must already be loaded; a null guide throws IllegalArgumentException before
        // anything is built.
        require(fragment.guide != null)

        // A guide that lists two spells, one of them unknown, yields a one-element array.
        val sums = fragment.guide?.sumKeys?.mapNotNull { sumKey ->
            val x = fragment.summonerLibrary.getSumByName(sumKey)
            if (x != null) {
                return@mapNotNull x.itemId
            } else {
                return@mapNotNull null
            }
        } ?: emptyList()
        // Yields one BuildSegment per guide section, in guide order; a guide without sections
        // gives an empty list.
        val segments: List<BuildSegment> = fragment.guide?.build?.map { segment ->

            // Known section names map to a tag; any other name is kept as a prefix of the notes.
            val tag: BuildSegment.Tag
            val customName: String?
            when (segment.name) {
                "Core Items" -> {
                    tag = BuildSegment.Tag.CORE_ITEMS
                    customName = null
                }
                "Situational Items" -> {
                    tag = BuildSegment.Tag.SITUATIONAL
                    customName = null
                }
                "Starting Items" -> {
                    tag = BuildSegment.Tag.STARTING_ITEMS
                    customName = null
                }
                else -> {
                    // For example, a section named "Boots Options" with notes "vs AP" is stored as
                    // CORE_ITEMS with the notes "Boots Options - vs AP".
                    tag = BuildSegment.Tag.CORE_ITEMS
                    customName = segment.name
                }

            }

            // Item names the library does not recognise are skipped, so a segment may hold fewer
            // items than the guide lists, or none.
            val items = segment.items.orEmpty().mapNotNull {
                fragment.itemLibrary.getItemByName(it)?.id
            }

            BuildSegment(
                items.toMutableList(),
                tag,
                if (customName != null) {
                    "$customName - ${segment.notes}"
                } else {
                    segment.notes
                }
            )
        } ?: emptyList()

        val concentrate = BuildConcentrate.Builder(fragment.itemLibrary).apply {
            // The guide's title also serves as the build notes.
            setBuildNotes(fragment.guide?.name)
            setChampionId(fragment.championId)
            setSummonerSpells(sums.toIntArray())
            addSegments(ArrayList(segments))
            setSkillSequence(fragment.guide?.skillSeq ?: IntArray(0))
            setPerks(fragment.guide?.perks)
        }.build()
        return concentrate
    }
}
