/*
 * Adds live event details from each finished website adapter to a shared result list. On success,
 * only EsportsLiveEventDetailsWebsiteAdapter responses are converted and other adapter types are
 * skipped; a failed load is only logged.
 */
package com.dormetec.fenteria.esports

import android.util.Log
import com.dormetec.fenteria.esports.objs.EsportsEventDetails
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.dormetec.fenteria.esports.website_adapter.EsportsLiveEventDetailsWebsiteAdapter
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter

internal class LiveEventDetailsListener(
    private val fragment: EsportsMatchesFragment,
    private val apiKey: String,
    private val events: List<EsportsScheduleItem>,
    private val result: ArrayList<EsportsEventDetails>
) : OnLoadedListener {

    override fun onLoaded(websiteAdapter: WebsiteAdapter<Any>) {
        // -1 means the adapter finished without an error.
        if (websiteAdapter.errorCode == -1) {
            if (websiteAdapter is EsportsLiveEventDetailsWebsiteAdapter) {
                val intermediate = websiteAdapter.response.data
                // Either data or the converted details may be null, and in both cases nothing is
                // added.
                val details: EsportsEventDetails? = intermediate?.toEventDetails()

                details?.let {
                    result += it
                }
            }
        } else {
            // Any code other than -1 is logged with the adapter's class name, and the result list
            // is left unchanged.
            Log.e(EsportsMatchesFragment.TAG, "Error: ${websiteAdapter.errorCode} " +
                    "from adapter: ${websiteAdapter.javaClass.simpleName}")
        }
    }

}
