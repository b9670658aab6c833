/*
 * Shows one match's details in four tabs (overview, player builds, charts, stats) under the host
 * activity's shared tab bar, and loads the MatchDetail those tabs show. The arguments choose the
 * source: a match URL with a timeline URL is scraped through a WebsiteAdapterLoader; otherwise the
 * match is fetched by region and game ID through CustomApi. A MatchDetail restored from saved
 * state with a matching game ID skips both fetches. Callers register through addOnLoadedListener
 * and are called once the detail is available. The info menu item works before loading ends: it
 * shows a progress overlay and opens the dialog after the load, unless back cancels it.
 */
package com.dormetec.fenteria.summoner_lookup.match

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.common.core.composition.CompositionRequest
import app.common.core.data.DataRepository
import app.common.core.dialog.ErrorDialogFragment
import app.common.core.ui.base.BaseFragment
import app.common.core.ui.base.CurrentPageProvider
import app.common.core.ui.base.OnBackPressedListener
import app.ui3.DensityUtils
import app.common.core.util.FragmentPagerTabsAdapter
import app.common.core.util.SharedPreferenceUtils
import com.crashlytics.android.Crashlytics
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.MainActivity
import com.dormetec.fenteria.esports.website_adapter.TimelineWebsiteAdapter
import com.dormetec.fenteria.lol_composition.DrameDexFragment
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.summoner_lookup.CustomGameInfo
import com.dormetec.fenteria.summoner_lookup.async.CustomApi
import com.dormetec.fenteria.summoner_lookup.riotdto.MatchDetail
import com.dormetec.fenteria.summoner_lookup.riotdto.Timeline
import com.dormetec.fenteria.summoner_lookup.website_adapter.GameDetailsWebsiteAdapter
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_match_details.*

class MatchDetailsFragment : BaseFragment(), ErrorDialogFragment.Listener, OnBackPressedListener, CurrentPageProvider {
    // Borrowed from MainActivity in onViewCreated, not owned by this fragment, so onDestroyView
    // hides it again.
    private lateinit var tabLayout: TabLayout
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    // Null until a load succeeds or saved state restores it; saved in onSaveInstanceState so a
    // recreated fragment can skip the network.
    private var matchDetail: MatchDetail? = null
    // Present only for custom games; its customMatchData decides which participant is the searched
    // summoner.
    private var customGameInfo: CustomGameInfo? = null

    // When non-null, loadGame scrapes this URL together with timelineUrl instead of calling
    // CustomApi.
    private var matchUrl: String? = null
    private var timelineUrl: String? = null

    /**
     * The game ID of this match. [matchDetail] should reflect
     * a `MatchDetail` object whose game ID equals
     * `gameId`.
     */
    private var gameId: Long = 0

    /**
     * The name of the summoner whose match this is
     */
    private var summonerName: String? = null

    // Read from shared preferences in onViewCreated and needed by the CustomApi path, which
    // asserts it is non-null.
    var region: Region? = null
        private set

    private var viewPagerAdapter: FragmentPagerTabsAdapter? = null

    // starting page shouldn't change
    private var startingPageClassName: String? = null

    // True from onViewCreated until a load callback arrives, whether it succeeds or fails; the
    // info menu item uses it to decide whether to wait.
    private var isLoading: Boolean = false
    // Set when info is tapped during loading; run once by dismissProgressOverlay, or dropped by
    // onBackPressed.
    private var runOnMatchDetailsLoaded: Runnable? = null

    // The active loader and subscription are kept so they can be cancelled when the fragment goes
    // away or loadGame is called again.
    private var loader: WebsiteAdapterLoader? = null
    private var fetchMatchInfoDisposable: Disposable? = null


    // Consumes home, info and lol_composition, and returns false for any other item so it passes
    // on.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean = when (item?.itemId) {
        android.R.id.home -> {
            fragmentManager?.popBackStack()
            true
        }
        R.id.info -> {
            // Waiting applies only while a load is still pending; if loading already failed,
            // showMatchInfoDialog runs at once and shows its error dialog.
            if (matchDetail == null && isLoading) {
                // still loading, so show the progress overlay and open the dialog once loaded
                progressOverlay.visibility = View.VISIBLE
                // After a failed load this still runs and finds matchDetail null, so the user sees
                // the error dialog rather than nothing.
                runOnMatchDetailsLoaded = Runnable {
                    // show the dialog now
                    showMatchInfoDialog()
                }
            } else {
                showMatchInfoDialog()
            }

            true
        }
        R.id.lol_composition -> {
            // Does nothing but consume the click when no detail has loaded yet.
            matchDetail?.let {
                val blueTeamPlayerChampions = mutableListOf<Int>()
                val redTeamPlayerChampions = mutableListOf<Int>()

                // A teamId of 100 goes to blue; any other value, including a missing team, goes to
                // red. For example, teams 100,100,200 give blue=[a,b] and red=[c].
                for (participant in it.participants.orEmpty()) {
                    // team 100 is the blue side
                    if (participant.teamId == 100) {
                        blueTeamPlayerChampions.add(participant.championId)
                    } else {
                        redTeamPlayerChampions.add(participant.championId)
                    }
                }

                // The red list is passed before the blue list.
                val compositionRequest = CompositionRequest(
                        -1,
                        false,
                        redTeamPlayerChampions,
                        blueTeamPlayerChampions,
                        0)

                // Replaces the whole activity content rather than a child page; addToBackStack
                // lets back return to this match.
                activity!!.supportFragmentManager.beginTransaction().run {
                    replace(R.id.content, DrameDexFragment.newInstance(compositionRequest))
                    addToBackStack(null)
                    commit()
                }
            }
            true
        }
        else -> false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = checkNotNull(context)
        // Only the detail is restored; the other fields come again from the arguments in
        // onViewCreated.
        savedInstanceState?.let {
            matchDetail = it.getParcelable(SIS_MATCH_DETAIL)
        }

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(SIS_MATCH_DETAIL, matchDetail)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.menu_match_details, menu)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Required here so onCreateOptionsMenu is called at all.
        setHasOptionsMenu(true)

        rootView = inflater.inflate(R.layout.fragment_match_details,  container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = checkNotNull(context)

        // Set before any fetch starts so an info tap during setup already waits for the result.
        isLoading = true

        DensityUtils.applyTo(rootView)

        val preferences = SharedPreferenceUtils.preferences
        // NA is used when no region is stored; Region.valueOf throws if the stored string is not
        // an enum name.
        val regionKey = preferences.getString("region", Region.NA.name)
        region = Region.valueOf(regionKey)

        val arguments = checkNotNull(arguments)
        matchUrl = arguments.getString(ARG_MATCH_URL, null)
        timelineUrl = arguments.getString(ARG_TIMELINE_URL, null)
        // The URL factory stores no game ID, so gameId becomes -1 there.
        gameId = arguments.getLong(ARG_GAME_ID, -1L)

        summonerName = arguments.getString(ARG_SUMMONER_NAME)
        customGameInfo = arguments.getParcelable(ARG_CUSTOM_GAME_INFO)

        startingPageClassName = arguments.getString(ARG_STARTING_PAGE)

        val bundle = Bundle()
        bundle.putString("region", region!!.name)
        bundle.putString("summoner_name", summonerName)
        bundle.putLong("game_id", gameId)
        firebaseAnalytics.logEvent("view_match_details", bundle)

        // Attaches the summoner and game to later crash reports.
        Crashlytics.setString("summoner_name", summonerName)
        Crashlytics.setLong("game_id", gameId)

        val homeActivity = checkNotNull(activity) as MainActivity
        // The summoner name becomes the toolbar title when present; otherwise the generic match
        // info title is used.
        summonerName?.let {
            homeActivity.setToolbarTitle(it, true)
        } ?: homeActivity.setToolbarTitleRes(R.string.match_info, true)
        tabLayout = homeActivity.tabLayout
        tabLayout.visibility = View.VISIBLE
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE

        // With four tabs, a limit of 3 keeps every page alive once created.
        viewPager.offscreenPageLimit = 3

        val viewPagerAdapter = FragmentPagerTabsAdapter(context, childFragmentManager)
        viewPagerAdapter.addTab(OverviewFragment::class.java, getString(R.string.overview))
        viewPagerAdapter.addTab(PlayerBuildsFragment::class.java, getString(R.string.player_builds))
        viewPagerAdapter.addTab(ChartsFragment::class.java, getString(R.string.charts))
        viewPagerAdapter.addTab(StatsFragment::class.java, getString(R.string.stats))
        viewPager.adapter = viewPagerAdapter

        this.viewPagerAdapter = viewPagerAdapter

        // navigate to the starting page if it's specified and valid
        startingPageClassName?.let { className ->
            val index = (0 until viewPagerAdapter.tabs.size).find { i ->
                viewPagerAdapter.getItem(i).javaClass.simpleName.equals(className, true)
            } ?: -1

            if (index != -1) {
                viewPager.currentItem = index
            }
        }

        // Runs after the starting page is selected so the tab bar shows the same selection.
        tabLayout.setupWithViewPager(viewPager)

        progressBar.visibility = View.VISIBLE

        viewPager.pageMargin = resources.getDimensionPixelSize(R.dimen.padding_half)

        // The view check guards against the repository becoming ready after the view was
        // destroyed.
        DataRepository.getInstance().whenReady {
            if (this.view != null) {
                loadGame()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops both kinds of pending load so no callback runs against a dead fragment.
        fetchMatchInfoDisposable?.dispose()
        loader?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tabLayout.visibility = View.GONE
    }

    override fun onDetach() {
        super.onDetach()

        try {
            if (viewPager != null) {
                // Clears the ViewPager's declared field named i by reflection; a missing field or
                // denied access is only logged.
                val pageListenerField = ViewPager::class.java.getDeclaredField("i")
                pageListenerField.isAccessible = true
                pageListenerField.set(viewPager, null)
            }
        } catch (e: NoSuchFieldException) {
            Log.e(TAG, "", e)
        } catch (e: IllegalAccessException) {
            Log.e(TAG, "", e)
        }

        // Also disposed in onDestroy; dispose is idempotent, so calling it twice is harmless.
        fetchMatchInfoDisposable?.dispose()
    }

    override fun onBackPressed(): Boolean {
        // While the overlay is up, back only cancels the wait for the info dialog and stays on
        // this screen.
        return if (progressOverlay.visibility == View.VISIBLE) {
            progressOverlay.visibility = View.GONE
            runOnMatchDetailsLoaded = null
            true
        } else {
            false
        }
    }

    override fun onDialogPositive(dialog: ErrorDialogFragment, tag: String?) {
        // noop
    }

    // Negative leaves the match screen; positive does nothing, so the user stays on it.
    override fun onDialogNegative(dialog: ErrorDialogFragment, tag: String?) {
        fragmentManager?.popBackStack()
    }

    // Both the adapter and the pager must exist, so this may only be read after onViewCreated.
    override val currentPageClassName: String
        get() = viewPagerAdapter!!.getItem(viewPager!!.currentItem).javaClass.simpleName

    // Once a detail exists, the listener is called at once and not stored; otherwise it waits in
    // onLoadedListeners until loadGame succeeds. A failed load leaves queued listeners uncalled.
    fun addOnLoadedListener(listener: OnMatchDetailsLoadedListener) {
        if (matchDetail != null) {
            listener.onMatchDetailsLoaded(matchDetail!!)
        } else {
            onLoadedListeners.add(listener)
        }
    }

    /**
     * Checks if the specified `participantId` is the participant in this
     * match that represents the summoner searched during this app session
     */
    fun isSummonerParticipant(participantId: Int): Boolean {
        // Copied into locals so the smart casts below hold for the mutable properties.
        val matchDetail = matchDetail

        val customGameInfo = customGameInfo
        val customMatchData = customGameInfo?.customMatchData
        // Custom-game data takes priority: only its participantId is compared, and the summoner
        // name is ignored.
        if (customMatchData != null) {
            return customMatchData.participantId == participantId
        } else {
            val summonerName = summonerName

            if (summonerName != null && matchDetail != null) {
                matchDetail.participantIdentities?.let {
                    for (id in it) {
                        val player = id.player
                        // Needs both an exact, case-sensitive name match and the same
                        // participantId on the same identity entry; with no identities or no
                        // loaded detail the result is false.
                        if (player.summonerName == summonerName && id.participantId == participantId) {
                            return true
                        }
                    }
                }
            }
        }

        return false
    }

    /**
     * If this match is for a custom game, then return the participant
     * ID of the `summonerName`. Otherwise, return -1.
     */
    fun getCustomMatchId(): Int {
        val customGameInfo = customGameInfo ?: return -1
        val customMatchData = customGameInfo.customMatchData ?: return -1
        return customMatchData.participantId
    }

    fun showMatchInfoDialog() {
        val fragmentManager = checkNotNull(fragmentManager)

        val matchDetail = matchDetail
        // Reached when info is tapped after a failed load; it shows an error dialog instead of
        // match info.
        if (matchDetail == null) {
            val builder = ErrorDialogFragment.Builder()
            builder.setMessage(R.string.error_fetching_match_details)
            builder.setPositiveText(R.string.ok)
            builder.show(fragmentManager, "ASDF")
            return
        }

        val newFragment = MatchInfoDialogFragment.newInstance(matchDetail)
        fragmentManager.beginTransaction().add(newFragment, "asdf").commit()
    }

    // Drained and cleared only on a successful load, so each listener is called at most once.
    private val onLoadedListeners = ArrayList<OnMatchDetailsLoadedListener>()

    companion object {

        val TAG = MatchDetailsFragment::class.java.simpleName

        const val FRAGMENT_TAG_NAME = "MatchDetailsFragment"

        const val ARG_MATCH_URL = "match_url"
        const val ARG_TIMELINE_URL = "timeline_url"
        const val ARG_GAME_ID = "game_id"
        const val ARG_STARTING_PAGE = "starting_page"
        const val ARG_SUMMONER_NAME = "summoner_name"
        const val ARG_CUSTOM_GAME_INFO = "custom_game_info"

        const val SIS_MATCH_DETAIL = "sis_match_detail"

        // Opens on the charts tab and has no game ID, so loadGame always takes the scraping path.
        fun newInstanceForMatchUrl(matchUrl: String, timelineUrl: String): MatchDetailsFragment {
            val fragment = MatchDetailsFragment()

            val arguments = Bundle()
            arguments.putString(ARG_MATCH_URL, matchUrl)
            arguments.putString(ARG_TIMELINE_URL, timelineUrl)
            arguments.putString(ARG_STARTING_PAGE, ChartsFragment::class.java.simpleName)
            fragment.arguments = arguments

            return fragment
        }

        // Has no URLs, so loadGame fetches through CustomApi with the stored region.
        fun newInstanceForGameId(summonerName: String, gameId: Long): MatchDetailsFragment {
            val fragment = MatchDetailsFragment()

            val arguments = Bundle()
            arguments.putLong(ARG_GAME_ID, gameId)
            arguments.putString(ARG_SUMMONER_NAME, summonerName)
            fragment.arguments = arguments

            return fragment
        }

        // The custom info's gameId is stored as the game ID, and the parcelled info lets
        // isSummonerParticipant and getCustomMatchId use customMatchData.
        fun newInstanceForCustomGame(info: CustomGameInfo, summonerName: String): MatchDetailsFragment {
            val fragment = MatchDetailsFragment()

            val arguments = Bundle()
            arguments.putLong(ARG_GAME_ID, info.gameId)
            arguments.putString(ARG_SUMMONER_NAME, summonerName)
            arguments.putParcelable(ARG_CUSTOM_GAME_INFO, info)
            fragment.arguments = arguments

            return fragment
        }

        // Written as an extension inside the companion, so it reaches the fragment's private
        // state. It first cancels any earlier load so two results cannot race to set matchDetail.
        private fun MatchDetailsFragment.loadGame() {
            fetchMatchInfoDisposable?.dispose()
            loader?.cancel()

            val matchDetail = matchDetail
            // A saved detail is reused only when its gameId equals the argument's. For a
            // URL-opened match, gameId is -1, so reuse needs a restored detail whose gameId is
            // also -1.
            if (matchDetail != null && matchDetail.gameId == gameId) {
                onLoadedListeners.forEach {
                    it.onMatchDetailsLoaded(matchDetail)
                }

                onLoadedListeners.clear()
                progressBar.visibility = View.GONE
                isLoading = false
            } else {
                val matchUrl = matchUrl
                if (matchUrl != null) {
                    val matchDetailsAdapter = GameDetailsWebsiteAdapter()
                    val timelineAdapter = TimelineWebsiteAdapter(0)

                    // Runs both adapters in one loader with caching on, and reports a single
                    // completion after both finish.
                    val loader = WebsiteAdapterLoader()
                    loader.setHttpClient(DataRepository.getInstance().httpClient)
                    loader.setCacheEnabled(true)
                    loader.addAdapter(matchDetailsAdapter, matchUrl, null)
                    loader.addAdapter(timelineAdapter, timelineUrl!!, null)
                    loader.setOnLoadCompleteListener { _ ->
                        runOnUiThread {
                            // if we are no longer at the activity, don't bother updating
                            if (view == null) {
                                return@runOnUiThread
                            }

                            isLoading = false

                            var matchDetail: MatchDetail? = null
                            var timeline: Timeline? = null
                            var fail = false

                            // an error code of -1 means the adapter loaded without errors
                            if (matchDetailsAdapter.errorCode == -1) {
                                matchDetail = matchDetailsAdapter.result
                            } else {
                                fail = true
                            }

                            if (timelineAdapter.errorCode == -1) {
                                timeline = timelineAdapter.result
                            } else {
                                fail = true
                            }

                            if (!fail && matchDetail != null) {
                                // The timeline is attached before the detail is published, so
                                // listeners see both together.
                                matchDetail.timeline = timeline
                                this.matchDetail = matchDetail

                                onLoadedListeners.forEach {
                                    it.onMatchDetailsLoaded(matchDetail)
                                }

                                onLoadedListeners.clear()
                                progressBar.visibility = View.GONE
                            } else {
                                // The error dialog cannot be cancelled and offers only OK; the
                                // progress bar stays visible behind it.
                                val bundle = Bundle()
                                bundle.putInt("message", R.string.error_fetching_match_details)
                                bundle.putInt("positive_text", android.R.string.ok)
                                bundle.putBoolean("cancelable", false)

                                val errDialog = ErrorDialogFragment()
                                errDialog.arguments = bundle

                                errDialog.show(childFragmentManager, "err")
                            }

                            // Runs on success and on failure, so a pending info request always
                            // resolves: either the info dialog or the error dialog.
                            dismissProgressOverlay()
                        }
                    }
                    loader.start()

                    this.loader = loader
                } else {
                    val region = region!!
                    // The CustomApi request is passed through b.w.ia.a before subscribing; the
                    // result l carries the MatchDetail in its data field.
                    fetchMatchInfoDisposable = b.w.ia.a(CustomApi.fetchMatchInfo(region, gameId, true))
                            .subscribe { l ->
                                runOnUiThread {
                                    // if we are no longer at the activity, don't bother updating
                                    if (view == null) {
                                        return@runOnUiThread
                                    }

                                    isLoading = false

                                    // The field is assigned even when data is null, so a failed
                                    // fetch leaves matchDetail null and the next info tap shows
                                    // the error dialog.
                                    this.matchDetail = l.data
                                    val matchDetail = this.matchDetail
                                    if (matchDetail != null) {
                                        onLoadedListeners.forEach {
                                            it.onMatchDetailsLoaded(matchDetail)
                                        }

                                        onLoadedListeners.clear()
                                        progressBar.visibility = View.GONE
                                    } else {
                                        val bundle = Bundle()
                                        bundle.putInt("message", R.string.error_fetching_match_details)
                                        bundle.putInt("positive_text", android.R.string.ok)
                                        bundle.putBoolean("cancelable", false)

                                        val errDialog = ErrorDialogFragment()
                                        errDialog.arguments = bundle

                                        errDialog.show(childFragmentManager, "err")
                                    }

                                    dismissProgressOverlay()
                                }
                            }
                }
            }
        }

        // Reads the pending runnable and clears it before running, so it runs at most once even if
        // it triggers another dismiss.
        private fun MatchDetailsFragment.dismissProgressOverlay() {
            progressOverlay.visibility = View.GONE
            val pending = runOnMatchDetailsLoaded
            runOnMatchDetailsLoaded = null
            pending?.run()
        }
    }

    // Called on the UI thread by loadGame, or directly from addOnLoadedListener when the detail is
    // already present.
    interface OnMatchDetailsLoadedListener {
        fun onMatchDetailsLoaded(matchDetail: MatchDetail)
    }
}
