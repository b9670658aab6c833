/*
 * Turns a successful LoadState into a batch of web requests and feeds their results back into
 * EsportsMatchesFragment. The state's data is used as an API key for a new WebsiteAdapterLoader
 * with three adapters: schedule, leagues and live events. A single listener handles each finished
 * adapter by its type. Schedule results become the fragment's item list, league results rebuild
 * its lookup maps, and live events start a second loader that is handed to two callbacks. A failed
 * schedule adapter ends the loading UI, and every failure is logged.
 */
package com.dormetec.fenteria.esports

import android.util.Log

import androidx.lifecycle.Observer

import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.dormetec.fenteria.esports.website_adapter.EsportsLiveEventDetailsWebsiteAdapter
import com.dormetec.fenteria.esports.website_adapter.EsportsLiveWebsiteAdapter
import com.dormetec.fenteria.esports.website_adapter.LeaguesWebsiteAdapter
import com.dormetec.fenteria.esports.website_adapter.ScheduleWebsiteAdapter
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader

import services.AppServices
import shared.app.core.data.EsportsUrls
import shared.app.core.data.LoadState

import java.util.Locale

internal class LoadObserver<T>(
        private val fragment: EsportsMatchesFragment,
        private val force: Boolean
) : Observer<T> {
    override fun onChanged(t: T) {
        // Every value is cast to LoadState, so an observed value of another type throws
        // ClassCastException, and states other than SuccessState are ignored.
        val state = t as LoadState
        if (state is LoadState.SuccessState) {
            // The success data is the API key, sent as x-api-key on this loader and on the
            // follow-up loader for live event details.
            val apiKey = state.data as String
            // A loader still held from an earlier change is cancelled first, and the new one
            // replaces it in fragment.webLoader only after load() has been started.
            fragment.webLoader?.cancel()
            val loader = WebsiteAdapterLoader()
            loader.addHeader("x-api-key", apiKey)
            // Results arrive off the UI thread, so view work below goes through
            // fragment.runOnUiThread.
            loader.setNotifyOnUiThread(false)
            loader.setVersion(AppServices.get().supportedVersion)
            // cached for one hour
            loader.addAdapter(ScheduleWebsiteAdapter(), EsportsUrls.getScheduleUrl(0), "__ESPORTS2_SCHEDULE_ITEMS__", 3600000L)
            loader.addAdapter(LeaguesWebsiteAdapter(), "https://assets.example/data2/esports2/leagues.json", "__ESPORTS2_LEAGUES__")
            loader.addAdapter(EsportsLiveWebsiteAdapter(), "https://esports-api.lolesports.com/persisted/gw/getLive?hl=en-US", null)
            // Called once per finished adapter, and dispatches on the adapter's concrete type.
            loader.setOnLoadedListener(object : OnLoadedListener {
                override fun onLoaded(websiteAdapter: WebsiteAdapter<Any>) {
                    // -1 is treated as success, and any other code takes the error branch.
                    if (websiteAdapter.getErrorCode() == -1) {
                        if (websiteAdapter is ScheduleWebsiteAdapter) {
                            // The list is kept on the fragment and merged into the shared
                            // EsportsScheduleManager before the fragment redraws it.
                            fragment.scheduleItems = websiteAdapter.getResult() as MutableList<EsportsScheduleItem>
                            EsportsScheduleManager.getInstance().addScheduleItems(fragment.scheduleItems)
                            fragment.refreshScheduleItems()
                        } else if (websiteAdapter is LeaguesWebsiteAdapter) {
                            // Both maps are cleared and rebuilt, so entries missing from a newer
                            // response don't remain. A repeated slug or tournament id keeps the
                            // last one seen.
                            fragment.slugToLeague.clear()
                            fragment.idToTournament.clear()

                            for (league in websiteAdapter.getResult()) {
                                fragment.slugToLeague[league.getSlug()] = league
                                league.getTournaments()?.forEach { t -> fragment.idToTournament[t.getId()] = t }
                            }

                            // The adapter is redrawn first, and then the fragment's deferred
                            // runnables are run, both on the UI thread.
                            fragment.runOnUiThread {
                                fragment.refreshAdapter()
                                fragment.flushDeferredRunnables()
                            }
                        } else if (websiteAdapter is EsportsLiveWebsiteAdapter) {
                            // A null at any level of the response, or an empty event list, skips
                            // the follow-up load.
                            val eventsToWatch = websiteAdapter.getResult()
                                    .getData()?.getLiveData()?.getEvents()
                            if (eventsToWatch != null && !eventsToWatch.isEmpty()) {
                                // This one list is handed to both callbacks below, so they work on
                                // the same items.
                                val items = mutableListOf<Any>()

                                // The second loader repeats the schedule and leagues requests with
                                // the same cache keys and adds one details request per live event.
                                val remainingRequests = WebsiteAdapterLoader()
                                remainingRequests.addHeader("x-api-key", apiKey)
                                remainingRequests.setNotifyOnUiThread(false)
                                remainingRequests.setVersion(AppServices.get().supportedVersion)

                                remainingRequests.addAdapter(ScheduleWebsiteAdapter(),
                                        EsportsUrls.getScheduleUrl(0),
                                        "__ESPORTS2_SCHEDULE_ITEMS__",
                                        3600000L)
                                remainingRequests.addAdapter(LeaguesWebsiteAdapter(),
                                        "https://assets.example/data2/esports2/leagues.json",
                                        "__ESPORTS2_LEAGUES__")

                                // Two live events give four adapters in total: schedule, leagues
                                // and two details requests.
                                for (event in eventsToWatch) {
                                    remainingRequests.addAdapter(EsportsLiveEventDetailsWebsiteAdapter(),
                                            String.format(Locale.US, "https://esports-api.lolesports.com/persisted/gw/getEventDetails?hl=en-US&id=%s", event.getMatchId()),
                                            null)
                                }

                                // The per-adapter listener and the completion listener get the
                                // same API key, event list and items list.
                                remainingRequests.setOnLoadedListener(LiveEventDetailsCallback1(fragment, apiKey, eventsToWatch, items))
                                remainingRequests.setOnCompleteListener(LiveEventDetailsCallback2(fragment, apiKey, eventsToWatch, items))
                                remainingRequests.load()
                            }
                        }
                    } else {
                        // Only a schedule failure touches the UI, by stopping the refresh spinner,
                        // setting the loading view to success and storing the error code on the
                        // fragment. Other failures are only logged.
                        if (websiteAdapter is ScheduleWebsiteAdapter) {
                            fragment.runOnUiThread {
                                fragment.binding.loadingView.success()
                                fragment.binding.swipeRefreshLayout.isRefreshing = false

                                fragment.scheduleItemsErrorShown = websiteAdapter.getErrorCode()
                                fragment.flushDeferredRunnables()
                            }
                        }
                        Log.e(EsportsMatchesFragment.TAG, "Error: " + websiteAdapter.getErrorCode() +
                                " from adapter: " + websiteAdapter.javaClass.simpleName)
                    }
                }
            })
            // force is passed through to the loader here, while the follow-up loader calls load()
            // without it.
            loader.load(force)
            fragment.webLoader = loader
        }
    }
}
