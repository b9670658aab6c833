/*
 * Handles clicks on a pro build row, with the behavior picked by the mode given at construction.
 * Mode 0 reads ProbuildMatchDetails from the clicked view's tag and navigates to that match's
 * details, focused on the row's champion. Any other mode opens the champion's sets page.
 * ProbuildBuildMenuCallback uses this mode for its snackbar action.
 */
package app.champion.ui

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.dormetec.fenteria.R
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.champion_builds.fragments.ProbuildsFragment
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.scrape.ProbuildMatchDetails
import com.dormetec.fenteria.summonerlookup.match.MatchDetailsTabbedFragment
import com.dormetec.fenteria.summonerlookup.match.PlayerSelector

class ProbuildClickHandler(
    private val fragment: ProbuildsFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // The tag must be the row's ProbuildMatchDetails, set when the row was bound.
                val tag = v!!.tag as ProbuildMatchDetails
                // Nothing happens unless the match has both a region and a champion ID.
                tag.region?.let {
                    tag.championId?.let { cid ->
                        fragment.findNavController().navigate(
                            MatchDetailsTabbedFragment.create(
                                Region.fromRiotCode(tag.region)?.name!!,
                                PlayerSelector.ChampionSelector(cid),
                                tag.matchV5Id
                            )
                        )
                    }
                }
            }
            else -> {
                // Inside the tabbed champion page the sets page is opened directly,
                // otherwise the champion page is opened on page 7.
                val parent = fragment.parentFragment
                if (parent is ChampionTabbedFragment) {
                    // Switching the parent's tab keeps the user on the current champion page
                    // instead of stacking a new one.
                    parent.selectMyBuildsTab()
                } else {
                    val championInfo = fragment.championInfo!!
                    fragment.findNavController().navigate(
                        R.id.action_global_to_championTabs,
                        Bundle().apply {
                            putInt("launched_from", 2)
                            putInt("champion_id", championInfo.id)
                            putString("shared_element_name", null)
                            putInt("start_page_id", 7)
                        },
                        null,
                        null
                    )
                }
            }
        }
    }
}
