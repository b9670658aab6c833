/*
 * Opens the detail screen for one schedule item when invoked. It looks up the item's tournament in
 * the fragment's id map, which may be null when the id isn't there, and then replaces the content
 * container with EsportsMatchFragment using fades, adding the change to the back stack.
 */
package com.dormetec.fenteria.esports

import androidx.fragment.app.commit

import com.dormetec.fenteria.esports.objs.EsportsScheduleItem

import com.dormetec.fenteria.R

internal class OnCreateItemClickAction(
        private val fragment: EsportsMatchesFragment,
        private val scheduleItem: EsportsScheduleItem
) : () -> Unit {

    override fun invoke() {
        val tournament = fragment.idToTournament[scheduleItem.getTournamentId()]
        val displayFragment = EsportsMatchFragment.newInstance(scheduleItem, tournament)
        fragment.parentFragmentManager.commit {
            setCustomAnimations(R.animator.fade_in, R.animator.fade_out,
                    R.animator.fade_in, R.animator.fade_out)
            replace(R.id.content, displayFragment)
            addToBackStack(null)
        }
    }
}
