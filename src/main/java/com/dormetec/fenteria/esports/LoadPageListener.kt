/*
 * Handles the result of a request for a further schedule page. Items go into the shared
 * EsportsScheduleManager and are then appended to the fragment's list on the UI thread. Adapters
 * of other types are ignored.
 */
package com.dormetec.fenteria.esports

import com.dormetec.fenteria.esports.website_adapter.ScheduleWebsiteAdapter
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter

import java.util.ArrayList

internal class LoadPageListener(private val fragment: EsportsMatchesFragment, private val nextPage: Int) : OnLoadedListener {
    override fun onLoaded(adapter: WebsiteAdapter<Any>) {
        if (adapter is ScheduleWebsiteAdapter) {
            EsportsScheduleManager.getInstance().addScheduleItems(adapter.getResult())
            fragment.runOnUiThread {
                // This error code ends paging, so with nextPage 3, lastPage becomes 2. An empty
                // list is still appended so the fragment runs its append step.
                if (adapter.getErrorCode() == 1048578) {
                    fragment.lastPage = nextPage - 1
                    fragment.appendScheduleItems(ArrayList())
                } else {
                    fragment.appendScheduleItems(adapter.getResult())
                }
            }
        }
    }
}
