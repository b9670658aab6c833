/*
 * Handles a click on a schedule row by queuing navigation to that match on the fragment. The
 * stream details passed in are not used.
 */
package com.dormetec.fenteria.esports.matches

import com.dormetec.fenteria.esports.objs.EsportsScheduleItem

class ScheduleClickListener(
    private val fragment: EsportsMatchesFragment
) : (EsportsScheduleItem, List<EsportsMatchesViewModel.LiveEsportEvent>?) -> Unit {

    override fun invoke(
        scheduleItem: EsportsScheduleItem,
        streamDetails: List<EsportsMatchesViewModel.LiveEsportEvent>?
    ) {
        // A click that arrives while the fragment is not added does nothing.
        if (fragment.isAdded) {
            fragment.runWhenLoaded(OpenMatchNavigation(fragment, scheduleItem))
        }
    }
}
