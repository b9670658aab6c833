/*
 * Builds the esports matches screen state by combining a paged match schedule, a league list and
 * live event details, and publishes it through one StateHolder. loadMatches starts a loader with
 * three adapters whose results arrive one by one in handleAdapterResult; if live events are found
 * there, a second loader fetches their details and ends in onStreamDetailsLoaded. loadNextPage
 * fetches later schedule pages, which handlePageResult puts in front of the earlier items. Every
 * result goes through partitionScheduleItems or publishMatchesData, which always rebuild the whole
 * EsportsMatchesData from the current fields. matchesDataPendingLoaders counts the unfinished
 * loaders, and loader identity checks drop callbacks from replaced loaders.
 */
package com.dormetec.fenteria.esports.matches

import android.util.Log
import androidx.lifecycle.ViewModel
import app.ui3.EsportsMatchUtils
import app.ui3.StateHolder
import services.AppServices
import com.dormetec.fenteria.esports.EsportsScheduleManager
import com.dormetec.fenteria.esports.objs.EsportsEventDetails
import com.dormetec.fenteria.esports.objs.EsportsLeague
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.dormetec.fenteria.esports.objs.EsportsTournament
import com.dormetec.fenteria.esports.objs.LiveEvent
import com.dormetec.fenteria.esports.website_adapter.EsportsLiveEventDetailsWebsiteAdapter
import com.dormetec.fenteria.esports.website_adapter.EsportsLiveWebsiteAdapter
import com.dormetec.fenteria.esports.website_adapter.LeaguesWebsiteAdapter
import com.dormetec.fenteria.esports.website_adapter.ScheduleWebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import download.ApiClient
import org.threeten.bp.Duration
import java.util.Locale

class EsportsMatchesViewModel : ViewModel() {

    /**
     * Count of unfinished loaders behind isAnyLoaderPending. It is set to 1 for webLoader, raised
     * by 1 when a live loader starts, and lowered by 1 when each of them completes.
     */
    @Volatile
    private var matchesDataPendingLoaders = 0

    /**
     * Runs the first schedule page, the leagues and the live list. onLoaderCompleted compares
     * against this field, so only the latest loader's completion is counted.
     */
    private var webLoader: WebsiteAdapterLoader? = null
    /**
     * Loader for later schedule pages, kept only so it can be cancelled.
     */
    private var pageLoader: WebsiteAdapterLoader? = null
    /**
     * Set to null by loadMatches, so onStreamDetailsLoaded drops the completion of any older live
     * loader.
     */
    private var liveLoader: WebsiteAdapterLoader? = null

    private val esportsMatchesData = StateHolder<EsportsMatchesData>()
    /**
     * All loaded schedule items, newest page first; kept free of repeated match ids by
     * partitionScheduleItems.
     */
    private var rawScheduleItems: List<EsportsScheduleItem> = listOf()
    private var pastScheduleItems: List<EsportsScheduleItem> = listOf()
    private var futureScheduleItems: List<EsportsScheduleItem> = listOf()

    /**
     * Both maps are filled only by the leagues result and are cleared before each refill.
     */
    private val slugToLeague = HashMap<String, EsportsLeague>()
    private var idToTournament = HashMap<String, EsportsTournament>()

    /**
     * Stays null until a live detail loader completes.
     */
    private var streamDetails: List<LiveEsportEvent>? = null

    /**
     * Index of the last schedule page merged: -1 before any load, 0 after loadMatches, so
     * loadNextPage asks for page 1 next.
     */
    private var curPageIndex = -1
    /**
     * Becomes false only when a page returns the 0x100002 code; loadMatches sets it back to true.
     */
    private var hasMore = true

    /**
     * Snapshot published to the UI. Its maps are the view model's own HashMaps, not copies.
     */
    data class EsportsMatchesData(
        val pastScheduleItems: List<EsportsScheduleItem>,
        val slugToLeague: Map<String, EsportsLeague>,
        val idToTournament: Map<String, EsportsTournament>,
        val futureScheduleItems: List<EsportsScheduleItem>,
        val streamDetails: List<LiveEsportEvent>?,
        val isAnyLoaderPending: Boolean,
        val hasMore: Boolean
    )

    /**
     * Either part may be null: collectLiveEventDetails adds an entry only when details exist, but
     * the matching live event may not be found.
     */
    class LiveEsportEvent(
        val eventDetails: EsportsEventDetails?,
        val event: LiveEvent?
    )

    fun getEsportsMatchesData(): StateHolder<EsportsMatchesData> {
        return esportsMatchesData
    }

    /**
     * Cancels all three loaders so their listeners do not write to the state after the view model
     * is gone.
     */
    override fun onCleared() {
        webLoader?.let { it.cancel() }
        pageLoader?.let { it.cancel() }
        liveLoader?.cancel()
    }

    fun loadNextPage() {
        // Fixed before the load starts, so the callback records the page that was actually asked
        // for even if curPageIndex changes meanwhile.
        val pageToBeLoaded = curPageIndex + 1
        pageLoader?.cancel()
        val loader = WebsiteAdapterLoader().apply {
            // The results are written to the StateHolder with its set methods, on the main thread.
            setNotifyOnUiThread(true)
            setScope(AppServices.getInstance().scopeIO)

            val nextPageUrl: String = ApiClient.getScheduleUrl(pageToBeLoaded)
            addAdapter(
                ScheduleWebsiteAdapter(), nextPageUrl,
                "__ESPORTS2_SCHEDULE_ITEMS_" + pageToBeLoaded + "__",
                SCHEDULE_CACHE_LIFETIME_MS
            )
            // Each page result is cached under a key that includes the page number, for up to
            // SCHEDULE_CACHE_LIFETIME_MS.
            setOnAdapterLoadedListener {
                handlePageResult(this@EsportsMatchesViewModel, pageToBeLoaded, it!!)
            }
            load()
        }
        pageLoader = loader
    }

    fun loadMatches(apiKey: String, forceReload: Boolean) {
        // Resets the state before any result arrives; the first publish then comes from whichever
        // adapter finishes first.
        esportsMatchesData.reset()
        // One pending loader, which is webLoader itself; the live loader adds its own count later.
        matchesDataPendingLoaders = 1

        webLoader?.cancel()
        liveLoader?.cancel()
        // Nulling the field makes onStreamDetailsLoaded ignore an older live loader that still
        // completes.
        liveLoader = null
        val loader = WebsiteAdapterLoader().apply {
            // The results are written to the StateHolder with its set methods, on the main thread.
            setNotifyOnUiThread(true)
            setApiKey(apiKey)
            // Caching is turned off here, so the cache keys given to addAdapter below are not read
            // for this load.
            setCacheEnabled(false)
            setScope(AppServices.getInstance().scopeIO)

            addAdapter(
                ScheduleWebsiteAdapter(),
                ApiClient.getScheduleUrl(0),
                "__ESPORTS2_SCHEDULE_ITEMS__",
                SCHEDULE_CACHE_LIFETIME_MS
            )

            addAdapter(
                LeaguesWebsiteAdapter(),
                "https://data.example/data2/esports3/leagues.json",
                "__ESPORTS2_LEAGUES__"
            )

            addAdapter(
                EsportsLiveWebsiteAdapter(),
                "https://esports-api.lolesports.com/persisted/gw/getLive?hl=en-US",
                null
            )

            // Called once per adapter, in the order they finish, so schedule and leagues may be
            // published separately.
            setOnAdapterLoadedListener { websiteAdapter: WebsiteAdapter? ->
                handleAdapterResult(this@EsportsMatchesViewModel, apiKey, websiteAdapter!!)
            }

            setOnLoadCompleteListener { loader ->
                onLoaderCompleted(this@EsportsMatchesViewModel, loader)
            }
            // forceReload is passed to the loader; how it acts is up to WebsiteAdapterLoader.
            load(forceReload)
        }
        webLoader = loader
    }

    fun partitionScheduleItems() {
        // Keeps the first item seen for each match id. Because new pages are placed in front, an
        // item from a newer page wins. Items without a match all share the null id, so only the
        // first of them stays.
        val matchIdToScheduleItems = HashSet<String?>()
        val distinctRawScheduleItems = mutableListOf<EsportsScheduleItem>()
        for (scheduleItem in rawScheduleItems) {
            val matchId = scheduleItem.match?.id
            if (matchIdToScheduleItems.add(matchId)) {
                distinctRawScheduleItems.add(scheduleItem)
            }
        }
        rawScheduleItems = distinctRawScheduleItems

        val pastScheduleItems = mutableListOf<EsportsScheduleItem>()
        val futureScheduleItems = mutableListOf<EsportsScheduleItem>()
        // With FUTURE_ITEMS_TIME_THRESHOLD of 1,209,600,000 ms (14 × 86,400 s), an open match
        // starting 15 days from now is dropped, while one starting in 13 days is kept.
        val futureThreshold = System.currentTimeMillis() + FUTURE_ITEMS_TIME_THRESHOLD
        for (scheduleItem in rawScheduleItems) {
            // Completed matches go to the past list whatever their start time; only open matches
            // are checked against the threshold.
            if (EsportsMatchUtils.isCompleted(scheduleItem)) {
                pastScheduleItems.add(scheduleItem)
            } else {
                // Upcoming matches beyond the threshold are left out
                if (scheduleItem.startTime < futureThreshold) {
                    futureScheduleItems.add(scheduleItem)
                }
            }
        }
        this.pastScheduleItems = pastScheduleItems
        this.futureScheduleItems = futureScheduleItems

        // Publishing here means every schedule change also sends the latest leagues, tournaments
        // and stream details.
        publishMatchesData()
    }

    fun publishMatchesData() {
        // isAnyLoaderPending is worked out at publish time, e.g. a counter of 2 while webLoader
        // and the live loader both run gives true.
        esportsMatchesData.setSuccess(
            EsportsMatchesData(
                pastScheduleItems,
                slugToLeague,
                idToTournament,
                futureScheduleItems,
                streamDetails,
                matchesDataPendingLoaders > 0,
                hasMore
            )
        )
    }

    companion object {
        private val TAG = EsportsMatchesViewModel::class.java.simpleName

        // Fourteen days, in milliseconds
        private val FUTURE_ITEMS_TIME_THRESHOLD: Long =
            Duration.ofSeconds(Math.multiplyExact(86400, 14L)).toMillis()
        /**
         * 60 × 60 × 1000 = 3,600,000 ms, one hour.
         */
        private const val SCHEDULE_CACHE_LIFETIME_MS = (60 * 60 * 1000).toLong()

        @JvmStatic fun handleAdapterResult(
            model: EsportsMatchesViewModel,
            apiKey: String,
            websiteAdapter: WebsiteAdapter
        ) {
            // An error value of -1 is taken as success; every other value goes to the else branch.
            if (websiteAdapter.getError() == -1) {
                if (websiteAdapter is ScheduleWebsiteAdapter) {
                    // Partition the items into past and future lists
                    val rawScheduleItems = websiteAdapter.getData()!!
                    model.rawScheduleItems = rawScheduleItems
                    // These fields restart paging from page 0, because this schedule result
                    // replaces all earlier pages in rawScheduleItems.
                    model.curPageIndex = 0
                    model.hasMore = true
                    EsportsScheduleManager.instance
                        .addOrUpdateScheduleItemsForever(rawScheduleItems)
                    model.partitionScheduleItems()
                } else if (websiteAdapter is LeaguesWebsiteAdapter) {
                    // Leagues without a slug are skipped entirely, together with their
                    // tournaments; a later tournament with the same id replaces an earlier one.
                    model.slugToLeague.clear()
                    model.idToTournament.clear()
                    for (league in websiteAdapter.getData()!!) {
                        val slug = league.slug ?: continue
                        model.slugToLeague.put(slug, league)
                        val tournaments = league.tournaments ?: continue
                        for (tournament in tournaments) {
                            model.idToTournament.put(tournament.id, tournament)
                        }
                    }
                    model.publishMatchesData()
                } else if (websiteAdapter is EsportsLiveWebsiteAdapter) {
                    val events =
                        websiteAdapter.getData()!!.data?.schedule?.events
                    // No second loader is started when the live list is empty, so the counter is
                    // then lowered only by webLoader and streamDetails stays null.
                    if (events != null && events.isNotEmpty()) {
                        // Raised before webLoader completes, since this callback runs before its
                        // completion listener: the count goes 1 → 2, then webLoader's completion
                        // gives 1 and the live loader's completion gives 0.
                        model.matchesDataPendingLoaders++
                        val liveEsportEvents = ArrayList<LiveEsportEvent>()
                        // The schedule and leagues adapters added here pass through
                        // collectLiveEventDetails, which only acts on event-detail adapters.
                        val loader = WebsiteAdapterLoader().apply {
            // The results are written to the StateHolder with its set methods, on the main thread.
            setNotifyOnUiThread(true)
                            setApiKey(apiKey)
                            setCacheEnabled(false)
                            setScope(AppServices.getInstance().scopeIO)

                            addAdapter(
                                ScheduleWebsiteAdapter(),
                                ApiClient.getScheduleUrl(0),
                                "__ESPORTS2_SCHEDULE_ITEMS__",
                                SCHEDULE_CACHE_LIFETIME_MS
                            )

                            addAdapter(
                                LeaguesWebsiteAdapter(),
                                "https://data.example/data2/esports3/leagues.json",
                                "__ESPORTS2_LEAGUES__"
                            )

                            for (event in events) {
                                // Events without an id get no details request and so never appear
                                // in streamDetails.
                                val eventId: String = event.id ?: continue
                                val url = String.format(
                                    Locale.US,
                                    "https://esports-api.lolesports.com/persisted/gw/getEventDetails?hl=en-US&id=%s",
                                    eventId
                                )
                                addAdapter(
                                    EsportsLiveEventDetailsWebsiteAdapter(eventId),
                                    url,
                                    null
                                )
                            }

                            // Results are added to liveEsportEvents in the order the requests
                            // finish, not in the order of events.
                            setOnAdapterLoadedListener { liveEvents ->
                                collectLiveEventDetails(
                                    events,
                                    liveEsportEvents,
                                    liveEvents!!
                                )
                            }
                            // The list is handed over only when all adapters of this loader have
                            // finished.
                            setOnLoadCompleteListener { loader ->
                                onStreamDetailsLoaded(
                                    model,
                                    liveEsportEvents,
                                    loader!!
                                )
                            }
                        }
                        // Stored before load() so the identity check in onStreamDetailsLoaded can
                        // match this loader.
                        model.liveLoader = loader
                        loader.load()
                    }
                }
            } else {
                // Only a schedule failure turns the whole state into an error; league or live
                // failures are just logged and the rest of the data stays.
                if (websiteAdapter is ScheduleWebsiteAdapter) {
                    model.esportsMatchesData.setError(
                        WebsiteAdapterException(websiteAdapter.getError())
                    )
                }
                Log.e(
                    TAG,
                    "Error: " + websiteAdapter.getError() + " from adapter: " + websiteAdapter.javaClass.simpleName
                )
            }
        }

        @JvmStatic fun collectLiveEventDetails(
            events: List<LiveEvent>,
            list: MutableList<LiveEsportEvent>,
            loader: WebsiteAdapter
        ) {
            if (loader.getError() == -1) {
                if (loader is EsportsLiveEventDetailsWebsiteAdapter) {
                    // Searches linearly for the live event with the same id; it stays null if none
                    // matches.
                    var liveEvent: LiveEvent? = null
                    for (event in events) {
                        if (event.id == loader.eventId) {
                            liveEvent = event
                            break
                        }
                    }
                    // Entries with no event in the response are left out of the list.
                    val data = loader.getData()!!.data?.event
                    if (data != null) {
                        list.add(LiveEsportEvent(data, liveEvent))
                    }
                }
            } else {
                Log.e(
                    TAG,
                    "Error: " + loader.getError() + " from adapter: " + loader.javaClass.simpleName
                )
            }
        }

        private fun handlePageResult(
            model: EsportsMatchesViewModel,
            pageToBeLoaded: Int,
            websiteAdapter: WebsiteAdapter
        ) {
            if (websiteAdapter is ScheduleWebsiteAdapter) {
                // Any error other than success (-1) or 0x100002 ends the call without changing
                // paging, so hasMore and curPageIndex stay as they were.
                if (websiteAdapter.getError() != -1 && websiteAdapter.getError() != 0x100002) {
                    Log.e(
                        TAG,
                        "Error: " + websiteAdapter.getError() + " from adapter: " + websiteAdapter.javaClass.simpleName
                    )
                    // Published again so the load-more row leaves its spinner and can be retried.
                    model.publishMatchesData()
                    return
                }
                val scheduleItems = websiteAdapter.getData()!!
                EsportsScheduleManager.instance.addOrUpdateScheduleItemsForever(scheduleItems)
                // The 0x100002 code is handled as the last page: paging stops, but the items are
                // not merged into rawScheduleItems.
                if (websiteAdapter.getError() == 0x100002) {
                    model.hasMore = false
                    model.publishMatchesData()
                } else {
                    // The new page goes in front of the existing items, so partitionScheduleItems
                    // keeps the new page's copy when a match id repeats.
                    val updatedRaw = ArrayList(scheduleItems)
                    updatedRaw.addAll(model.rawScheduleItems)
                    model.rawScheduleItems = updatedRaw
                    model.curPageIndex = pageToBeLoaded
                    model.partitionScheduleItems()
                }
            }
        }

        private fun onLoaderCompleted(model: EsportsMatchesViewModel, loader: WebsiteAdapterLoader) {
            // Completions of a webLoader replaced by a later loadMatches call are ignored, so they
            // cannot lower the new counter.
            if (loader !== model.webLoader) return
            model.matchesDataPendingLoaders -= 1
            model.publishMatchesData()
        }

        @JvmStatic fun onStreamDetailsLoaded(
            model: EsportsMatchesViewModel,
            streamDetails: ArrayList<LiveEsportEvent>,
            loader: WebsiteAdapterLoader
        ) {
            // A live loader replaced or cleared by loadMatches is ignored here, so its results and
            // its count do not touch the new state.
            if (loader !== model.liveLoader) return
            model.streamDetails = streamDetails
            model.matchesDataPendingLoaders -= 1
            model.publishMatchesData()
        }
    }
}
