/*
 * Re-runs a load for the screen picked by index when a view is clicked: 0 calls loadLeagues(true)
 * on the filter dialog, 1 reloads player match history from the fragment's args, and any other
 * index calls loadApiKey(true) on the tabbed standings.
 */
package com.dormetec.fenteria.esports

import android.view.View
import androidx.fragment.app.Fragment

class FragmentClickHandler(
    val index: Int,
    val fragment: Fragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The cast in each branch must match the index, or it throws ClassCastException.
        if (this.index != 0) {
            if (index != 1) {
                (this.fragment as EsportsTabbedStandingsFragment).apply {
                    loadApiKey(true)
                }
                return
            }
            (this.fragment as EsportsPlayerMatchHistoryFragment).apply {
                viewModel.loadPlayerMatchHistory(this.args.playerId, this.args.tournamentId, true)
            }
            return
        }
        (this.fragment as EsportsFilterDialogFragment).apply {
            loadLeagues(true)
        }
    }
}
