/*
 * When the loader finishes, stores the collected details on the fragment and passes them to the
 * future schedule adapter on the UI thread, runs any deferred work, then refreshes the schedule.
 */
package com.dormetec.fenteria.esports

import com.dormetec.fenteria.esports.objs.EsportsEventDetails
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader

internal class LiveEventDetailsLoadedAction(
    private val fragment: EsportsMatchesFragment,
    private val apiKey: String,
    private val events: List<EsportsScheduleItem>,
    private val result: ArrayList<EsportsEventDetails>
) : (WebsiteAdapterLoader) -> Unit {

    override fun invoke(p1: WebsiteAdapterLoader) {
        fragment.runOnUiThread {
            fragment.streamDetails = result
            fragment.futureScheduleItemsAdapter.updateStreamDetails(result)
            fragment.flushDeferredRunnables()
        }
        // Called directly on the invoking thread, outside the block passed to runOnUiThread.
        fragment.refreshScheduleItems()
    }

}
