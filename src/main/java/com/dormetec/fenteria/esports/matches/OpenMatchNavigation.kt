/*
 * Opens the match screen for one schedule item from EsportsMatchesFragment. It passes along the
 * tournament data found in the view model's loaded data, and ScheduleClickListener runs it through
 * the fragment's runWhenLoaded.
 */
package com.dormetec.fenteria.esports.matches

import androidx.navigation.fragment.findNavController
import navigation.NavigationUtils
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem

class OpenMatchNavigation(
    private val fragment: EsportsMatchesFragment,
    private val scheduleItem: EsportsScheduleItem
) : () -> Unit {

    override fun invoke() {
        fragment.run {
            val data = viewModel.getEsportsMatchesData().data
            // This is null when the view model has no data yet or no tournament has this id.
            // Navigation still goes ahead with null tournament data.
            val matchTournamentData = data?.idToTournament?.get(scheduleItem.tournamentId)
            NavigationUtils.navigate(
                findNavController(),
                EsportsMatchesFragmentDirections.actionNavItemEsportsToEsportsMatchFragment(
                    scheduleItem,
                    matchTournamentData
                )
            )
        }
    }
}
