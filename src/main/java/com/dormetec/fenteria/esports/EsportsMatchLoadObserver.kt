/*
 * Waits for an API key to finish loading, then fetches the match's event details with that key
 * sent as a header. Once the key arrives it cancels any earlier details loader, builds a cacheable
 * WebsiteAdapterLoader and keeps it on the fragment. When the load completes it stores the parsed
 * event and refreshes the header on the UI thread. The force flag is passed straight to execute.
 */
package com.dormetec.fenteria.esports

import androidx.lifecycle.Observer
import com.dormetec.fenteria.esports.website_adapter.ScheduleItemDetailsWebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import services.AppServices
import common.app.base.util.LoadState
import java.util.Locale

class EsportsMatchLoadObserver(private val fragment: EsportsMatchFragment, private val force: Boolean) :
    Observer<LoadState<String>> {
    override fun onChanged(s: LoadState<String>?) {
        // Loading and error states are ignored; only a success carries the key.
        if (s is LoadState.SuccessState<String>) {
            val apiKey = s.value
            // Cancels the loader left from an earlier success before a new one takes its place at
            // the end.
            fragment.matchDetailsLoader?.cancel()
            val matchDetailsWebsiteAdapter = ScheduleItemDetailsWebsiteAdapter()
            // Locale.US keeps the formatting independent of the device locale; the match id fills
            // the single %s.
            val url = String.format(
                Locale.US,
                "https://esports-api.lolesports.com/persisted/gw/getEventDetails?hl=en-US&id=%s",
                fragment.scheduleItem.match.id
            )
            val websiteAdapterLoader = WebsiteAdapterLoader()
            websiteAdapterLoader.setUserAgent(AppServices.GlobalsConfig.getInstance().userAgent)
            websiteAdapterLoader.addHeader("x-api-key", apiKey)

            // The cache key joins the cache group and the match id, so group g with id 42 gives
            // matchDetailsWebsiteAdapter/g/42.
            websiteAdapterLoader.load(
                matchDetailsWebsiteAdapter,
                url,
                "matchDetailsWebsiteAdapter/" + fragment.scheduleItem.cacheGroup + "/" + fragment.scheduleItem.match.id
            )
            websiteAdapterLoader.setCacheable(true)

            // The completion flag is set on every completion, whatever the status.
            websiteAdapterLoader.setOnLoadedListener { result ->
                fragment.scheduleItemDetailsLoadComplete = true
                // Only a status of -1 stores details and refreshes the header; any other status
                // just marks the load complete.
                if (result.status == -1) {
                    // If data is null, the fragment's details become null.
                    fragment.scheduleItemDetails =
                        matchDetailsWebsiteAdapter.details.data?.event
                    // The listener may run off the main thread, so the header update is posted to
                    // the UI thread.
                    fragment.runOnUiThread {
                        fragment.updateMatchHeader()
                    }
                }
            }

            websiteAdapterLoader.execute(force)
            // Kept on the fragment so the next successful key load can cancel it.
            fragment.matchDetailsLoader = websiteAdapterLoader
        }
    }
}
