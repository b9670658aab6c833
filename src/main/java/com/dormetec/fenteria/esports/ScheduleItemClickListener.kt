/*
 * Opens the match details screen for a tapped schedule item, looking up its tournament and
 * replacing the content container with a faded, back-stack transaction. The fragment's
 * checkFieldsAndLaunch decides when and whether that work runs.
 */
package com.dormetec.fenteria.esports

import android.view.View
import androidx.fragment.app.commit
import com.dormetec.fenteria.R
import com.dormetec.fenteria.esports.EsportsMatchesFragment.ScheduleItemsAdapter
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.dormetec.fenteria.esports.objs.EsportsTournament

internal class ScheduleItemClickListener(
    private val adapter: ScheduleItemsAdapter,
    private val scheduleItem: EsportsScheduleItem
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!adapter.fragment.isAdded) {
            return
        }

        adapter.fragment.checkFieldsAndLaunch {
            // Open the match details fragment.
            val tournament = adapter.fragment.idToTournament[scheduleItem.tournamentId]
                    as EsportsTournament?
            val matchFragment = EsportsMatchFragment.newInstance(scheduleItem, tournament)

            adapter.fragment.parentFragmentManager.commit {
                setCustomAnimations(
                    R.animator.fade_in,
                    R.animator.fade_out,
                    R.animator.fade_in,
                    R.animator.fade_out
                )
                replace(R.id.content, matchFragment)
                // The back-stack entry has no name; pressing back pops this transaction and
                // restores the previous content.
                addToBackStack(null)
            }
        }
    }

}
