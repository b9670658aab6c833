/*
 * Shows one match's details in four tabbed pages, held in a ViewPager2 and linked to the
 * activity's shared TabLayout. onViewCreated reads the arguments (game id, optional match and
 * timeline URLs, player selector JSON, region), logs analytics and builds the pager. Once
 * AppServices is ready, it loads the match in one of two ways: it scrapes two URLs with a
 * WebsiteAdapterLoader, or it asks MatchDetailsViewModel and observes its LiveData. Either success
 * caches matchDetail, notifies and clears the queued OnMatchDetailsLoadedListeners, hides the
 * progress bar and runs any deferred action through finishLoading. The options menu opens an info
 * dialog, deferred while loading, or a team composition screen.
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
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.MarginPageTransformer
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.MainActivity
import com.dormetec.fenteria.composition.DrameDexArgs
import com.dormetec.fenteria.core.fragment.BaseBindingFragment
import com.dormetec.fenteria.core.fragment.DialogListener
import com.dormetec.fenteria.core.fragment.TabTitleProvider
import com.dormetec.fenteria.databinding.FragmentMatchDetailsBinding
import com.dormetec.fenteria.dialog.ErrorDialogFragment
import com.dormetec.fenteria.extensions.attachTo
import com.dormetec.fenteria.lol_composition.DrameDexFragment
import com.dormetec.fenteria.old_esports.website_adapter.OldTimelineWebsiteAdapter
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import services.AppServices
import com.dormetec.fenteria.summoner_lookup.riotdto.MatchDetail
import com.dormetec.fenteria.summoner_lookup.riotdto.Timeline
import com.dormetec.fenteria.summoner_lookup.website_adapter.GameDetailsWebsiteAdapter
import app.settings.AppPreferences
import com.dormetec.fenteria.util.Globals
import com.dormetec.fenteria.util.LoadState
import com.dormetec.fenteria.view.ViewPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

class MatchDetailsTabbedFragment : BaseBindingFragment<FragmentMatchDetailsBinding>(),
    ErrorDialogFragment.DialogActionListener, TabTitleProvider, DialogListener {

    /**
     * One-shot callback. Queued listeners are called once with the loaded detail and then dropped
     * from the queue.
     */
    interface OnMatchDetailsLoadedListener {
        fun onMatchDetailsLoaded(detail: MatchDetail)
    }

    /**
     * Fragment-scoped view model. It is used only when no match URL was supplied.
     */
    private val viewModel: MatchDetailsViewModel by viewModels()

    /**
     * When matchUrl is non-null, loadMatchDetails scrapes this URL and timelineUrl instead of
     * using the view model.
     */
    private var matchUrl: String? = null
    private var timelineUrl: String? = null
    /**
     * Compared with matchDetail.gameId so that an already held result for the same game is reused
     * instead of fetched again.
     */
    private var gameId: Long = 0

    /**
     * Decoded from JSON in onViewCreated. getPlayerIndex and the action bar title read it.
     */
    private var playerSelector: PlayerSelector? = null

    /**
     * Simple class name of the pager page to open first. If no page matches, it is ignored.
     */
    private var startingPageClassName: String? = null

    var region: Region? = null
        private set

    private lateinit var tabLayout: TabLayout

    /**
     * Restored from saved state in onCreate and set by either load path. While it is non-null, new
     * listeners and the info menu are served at once.
     */
    private var matchDetail: MatchDetail? = null

    /**
     * True from onViewCreated until a load result arrives. The info menu item uses it together
     * with a null matchDetail to decide whether to defer the dialog.
     */
    private var isLoading = false
    private val onLoadedListeners = ArrayList<OnMatchDetailsLoadedListener>()
    /**
     * Action deferred until loading ends. finishLoading runs and clears it; onBackPressed drops
     * it.
     */
    private var runOnMatchDetailsLoaded: Runnable? = null

    /**
     * Kept so that a new load or onDestroy can cancel a scrape that is still running.
     */
    private var loader: WebsiteAdapterLoader? = null

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * The action is cleared after running, so one info request never replays on a later load.
     */
    private fun finishLoading() {
        binding.progressOverlay.visibility = View.GONE
        runOnMatchDetailsLoaded?.run()
        runOnMatchDetailsLoaded = null
    }

    private fun loadMatchDetails() {
        // Cancels any earlier scrape so its finish callback cannot deliver an old result after
        // this load starts.
        loader?.cancel()

        // If the restored or cached detail belongs to the requested game, listeners get it
        // directly and no network work is done.
        matchDetail?.let { detail ->
            if (detail.gameId == gameId) {
                // if result already fetched
                onLoadedListeners.forEach { listener ->
                    listener.onMatchDetailsLoaded(detail)
                }
                onLoadedListeners.clear()
                binding.progressBar.visibility = View.GONE
                isLoading = false
                return
            }
        }

        // The presence of a match URL chooses the scraping path. Without one, the view model path
        // is used.
        val url = matchUrl
        if (url != null) {
            val matchDetailsAdapter = GameDetailsWebsiteAdapter()
            val timelineAdapter = OldTimelineWebsiteAdapter(0)

            // Uses the app-wide user agent and asks the loader to cache results.
            loader = WebsiteAdapterLoader().apply {
                userAgent = AppServices.getInstance().userAgent
                shouldCacheResult = true

                // Both adapters are queued on the same loader. The finish listener below reads the
                // status of both.
                load(matchDetailsAdapter, matchUrl!!, null)
                load(timelineAdapter, timelineUrl!!, null)

                setOnFinishedListener {
                    // Moves to the UI thread because the handler changes views, the listener queue
                    // and matchDetail.
                    this@MatchDetailsTabbedFragment.runOnUiThread {
                        isLoading = false
                        // err becomes true if either adapter's status is anything other than -1,
                        // or if the detail result is null. So a failed timeline alone also counts
                        // as an error and no detail is shown.
                        var err = false
                        var detail: MatchDetail? = null
                        var timeline: Timeline? = null
                        // a status of -1 marks a successful load
                        if (matchDetailsAdapter.status == -1) {
                            detail = matchDetailsAdapter.result
                            err = detail == null
                        } else {
                            err = true
                        }

                        if (timelineAdapter.status == -1) {
                            timeline = timelineAdapter.result
                        } else {
                            err = true
                        }

                        // On success the timeline is attached before the detail is cached, so
                        // every listener receives the detail with its timeline already set.
                        if (!err && detail != null) {
                            detail.attachTimeline(timeline)
                            matchDetail = detail
                            onLoadedListeners.forEach { listener ->
                                listener.onMatchDetailsLoaded(detail)
                            }
                            onLoadedListeners.clear()
                            binding.progressBar.visibility = View.GONE
                        } else {
                            // The dialog cannot be cancelled. Its positive button reaches
                            // onDialogPositive, which pops this fragment.
                            val future = Bundle().apply {
                                putInt("message", R.string.error_fetching_match_details)
                                putInt("positive_text", android.R.string.ok)
                                putBoolean("cancelable", false)
                            }
                            ErrorDialogFragment().apply {
                                arguments = future
                            }.show(childFragmentManager, "err")
                        }

                        // Runs after both outcomes. On failure, matchDetail was not set by this
                        // load, so a deferred info request ends in showMatchInfoDialog's error
                        // branch.
                        finishLoading()
                    }
                }
                // Starts both queued loads. Results arrive only through the finish listener above.
                start()
            }
        } else {
            // region is always assigned in onViewCreated before this runs. The result comes back
            // through matchDetailLiveData, which onViewCreated observes.
            viewModel.fetchMatchInfoIfNotFetched(region!!, gameId, true)
        }
    }

    /**
     * With a detail, it passes the parcelable detail and the region's enum name to
     * MatchInfoDialogFragment. Without one, it shows an error dialog. Container id 0 adds either
     * fragment to the parent manager without placing it in a view.
     */
    fun showMatchInfoDialog() {
        val detail = matchDetail
        if (detail != null) {
            val dialog = MatchInfoDialogFragment()
            val args = Bundle().apply {
                putParcelable("match_detail", detail.asParcelable())
                region?.let { putString("region", it.name) }
            }
            dialog.arguments = args
            val tag = "asdf"
            parentFragmentManager.beginTransaction()
                .add(0, dialog, tag)
                .commit()
        } else {
            val future = Bundle().apply {
                putInt("message", R.string.error_fetching_match_details)
                putInt("positive_text", R.string.ok)
            }
            ErrorDialogFragment().apply {
                arguments = future
            }.also { dialog ->
                parentFragmentManager.beginTransaction()
                    .add(0, dialog, "ASDF")
                    .commit()
            }
        }
    }

    /**
     * If the detail is already held, the listener is called synchronously. Otherwise it waits in
     * the queue until the next successful delivery.
     */
    fun addOnLoadedListener(listener: OnMatchDetailsLoadedListener) {
        val detail = matchDetail
        if (detail != null) {
            listener.onMatchDetailsLoaded(detail)
        } else {
            onLoadedListeners.add(listener)
        }
    }

    /**
     * Returns the selected player's participantId, or -1 when there is no detail, no selector or
     * no match. find takes the first hit: a ChampionSelector returns the participantId of the
     * first participant with that champion. A ParticipantSelector returns its stored id without
     * checking it against the detail.
     */
    fun getPlayerIndex(): Int {
        val detail = matchDetail ?: return -1
        return when (val selector = playerSelector ?: return -1) {
            is PlayerSelector.AccountIdSelector -> {
                detail.participantIdentities?.find { identity ->
                    identity.player.accountId == selector.accountId
                }?.participantId ?: -1
            }
            is PlayerSelector.ChampionSelector -> {
                detail.participants?.find { participant ->
                    participant.championId == selector.championId
                }?.participantId ?: -1
            }
            is PlayerSelector.SummonerNameSelector -> {
                detail.participantIdentities?.find { identity ->
                    identity.player.summonerName == selector.summonerName
                }?.participantId ?: -1
            }
            is PlayerSelector.ParticipantSelector -> {
                selector.participantId
            }
        }
    }

    /**
     * Confirming a load error leaves this screen by popping the parent back stack.
     */
    override fun onDialogPositive(dialog: ErrorDialogFragment, tag: String?) {
        parentFragmentManager.popBackStack()
    }

    override fun onDialogNegative(dialog: ErrorDialogFragment, tag: String?) {
    }

    /**
     * The tab title is whatever the pager adapter reports for the page currently shown.
     */
    override fun getTabTitle(): String {
        val adapter = binding.viewPager.adapter as ViewPagerAdapter
        val currentIndex = binding.viewPager.currentItem
        return adapter.getClassSimpleName(currentIndex)
    }

    companion object {
        private val TAG = MatchDetailsTabbedFragment::class.java.simpleName
        const val FRAGMENT_TAG_NAME = "MatchDetailsFragment"
        private const val ARG_GAME_ID = "game_id"
        private const val ARG_MATCH_URL = "match_url"
        private const val ARG_TIMELINE_URL = "timeline_url"
        private const val ARG_PLAYER_SELECTOR = "player_selector"
        private const val ARG_STARTING_PAGE = "starting_page"
        private const val ARG_REGION = "arg_region"

        private const val SIS_MATCH_DETAIL = "sis_match_detail"

        /**
         * The selector is stored as Gson JSON and the region as its enum name. No match URL,
         * timeline URL or starting page is set here, so instances built this way load through the
         * view model and open on the first page.
         */
        fun newInstance(selector: PlayerSelector?, gameId: Long, region: Region?): MatchDetailsTabbedFragment {
            val args = Bundle().apply {
                putLong(ARG_GAME_ID, gameId)

                if (selector != null) {
                    putString(ARG_PLAYER_SELECTOR, Globals.gson.toJson(selector))
                }

                if (region != null) {
                    putString(ARG_REGION, region.name)
                }
            }

            return MatchDetailsTabbedFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Back first only hides the progress overlay and drops the info dialog waiting for the load.
     */
    override fun onBackPressed(): Boolean {
        if (binding.progressOverlay.visibility == View.VISIBLE) {
            binding.progressOverlay.visibility = View.GONE
            runOnMatchDetailsLoaded = null
            return true
        }

        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        if (savedInstanceState != null) {
            // A restored detail lets loadMatchDetails skip fetching when its gameId matches the
            // argument.
            matchDetail = savedInstanceState.getParcelable(SIS_MATCH_DETAIL)
        }

        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_match_details, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Without this call, onCreateOptionsMenu would not inflate the match menu.
        setHasOptionsMenu(true)
        return FragmentMatchDetailsBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops a scrape still in flight when the fragment is destroyed.
        loader?.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                parentFragmentManager.popBackStack()
                return true
            }

            R.id.info -> {
                Log.d(TAG, "MatchDetails: $matchDetail isLoading: $isLoading")
                // If details are still loading, the overlay is shown and the dialog is deferred
                // until finishLoading. Otherwise the dialog, or its error fallback, opens at once.
                if (matchDetail == null && isLoading) {
                    binding.progressOverlay.visibility = View.VISIBLE
                    runOnMatchDetailsLoaded = Runnable {
                        showMatchInfoDialog()
                    }
                } else {
                    showMatchInfoDialog()
                }
                return true
            }

            R.id.lol_composition -> {
                // Does nothing if no detail is loaded, but still reports the item as handled.
                matchDetail?.let { detail ->
                    val redChampions = ArrayList<Int>()
                    val blueChampions = ArrayList<Int>()

                    // team 100 is the blue side
                    detail.participants?.forEach {
                        // Any teamId other than 100 goes to the red list. For example, teamId 200
                        // adds its champion to redChampions.
                        if (it.teamId == 100) {
                            blueChampions.add(it.championId)
                        } else {
                            redChampions.add(it.championId)
                        }
                    }

                    val args = DrameDexArgs(
                        -1L,
                        false,
                        redChampions,
                        blueChampions,
                        0L
                    )

                    val fragment = DrameDexFragment.newInstance(args)

                    val activity = requireActivity()
                    // Replaces the activity's content container and adds the change to the back
                    // stack, so Back returns to this match.
                    activity.supportFragmentManager.beginTransaction()
                        .replace(R.id.content, fragment, null)
                        .addToBackStack(null)
                        .commit()
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // The shared tab bar is visible only while this fragment is started. onStop hides it
        // again.
        requireMainActivity().tabLayout.visibility = View.VISIBLE
    }

    override fun onStop() {
        requireMainActivity().tabLayout.visibility = View.GONE
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // Set before any load starts, so an info tap made before the AppServices ready callback is
        // still deferred.
        isLoading = true

        Globals.applyInsets(binding.root)

        val appPreferences = AppPreferences.preferences

        val args = requireArguments()
        matchUrl = args.getString(ARG_MATCH_URL, null)
        timelineUrl = args.getString(ARG_TIMELINE_URL, null)
        // A missing game id becomes -1.
        gameId = args.getLong(ARG_GAME_ID, -1)

        // selectorString holds the raw selector JSON, or is empty when there is no selector. It is
        // sent to analytics and set as a Crashlytics key.
        val selectorString = if (args.containsKey(ARG_PLAYER_SELECTOR)) {
            val selectorJson = args.getString(ARG_PLAYER_SELECTOR) ?: ""
            playerSelector = Globals.gson.fromJson(selectorJson, PlayerSelector::class.java)
            selectorJson
        } else {
            playerSelector = null
            ""
        }

        startingPageClassName = args.getString(ARG_STARTING_PAGE)

        // The region comes from the argument's enum name, or else from the saved preference, which
        // defaults to NA. Region.valueOf throws IllegalArgumentException for a name that does not
        // match.
        region = if (args.containsKey(ARG_REGION)) {
            val regionStr = args.getString(ARG_REGION) ?: ""
            Region.valueOf(regionStr)
        } else {
            val regionStr = appPreferences.getString("region", Region.NA.name)!!
            Region.valueOf(regionStr)
        }

        val eventParams = Bundle().apply {
            putString("region", region?.name ?: "")
            putString("player_selector", selectorString)
            putLong("game_id", gameId)
        }
        firebaseAnalytics.logEvent("view_match_details", eventParams)

        FirebaseCrashlytics.getInstance().setCustomKey("summoner_name", selectorString)
        FirebaseCrashlytics.getInstance().setCustomKey("game_id", gameId)

        val mainActivity = requireActivity() as MainActivity

        // Only a summoner-name selector puts a player name in the title. Every other case shows
        // the generic match title.
        when (val selector = playerSelector) {
            is PlayerSelector.SummonerNameSelector -> {
                mainActivity.setSummonerTitle(selector.summonerName, true)
            }

            else -> {
                mainActivity.setActionBarTitleRes(R.string.match_info, true)
            }
        }

        tabLayout = mainActivity.tabLayout
        tabLayout.visibility = View.VISIBLE

        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE

        // A limit of 3 with four pages keeps every other page alive from any position. For
        // example, from page 0, pages 1 to 3 all fall within the limit.
        binding.viewPager.offscreenPageLimit = 3

        val viewPagerAdapter = ViewPagerAdapter(context, childFragmentManager, viewLifecycleOwner.lifecycle).apply {
            addItem(OverviewFragment::class.java, getString(R.string.overview), null)
            addItem(PlayerBuildsFragment::class.java, getString(R.string.player_builds), null)
            addItem(ChartsFragment::class.java, getString(R.string.charts), null)
            addItem(StatsFragment::class.java, getString(R.string.stats), null)
        }

        binding.viewPager.adapter = viewPagerAdapter

        val startingPage = startingPageClassName

        // indexOfClassName returns -1 when no page matches, and the pager then stays on the first
        // page.
        if (startingPage != null) {
            val adapter = binding.viewPager.adapter as ViewPagerAdapter
            val index = adapter.indexOfClassName(startingPage)
            if (index != -1) {
                binding.viewPager.currentItem = index
            }
        }

        // Attached to the view lifecycle, so the link between the tabs and the pager ends with the
        // view.
        TabLayoutMediator(tabLayout, binding.viewPager, binding.viewPager.adapter as ViewPagerAdapter)
            .attachTo(viewLifecycleOwner)

        binding.progressBar.visibility = View.VISIBLE

        val padding = resources.getDimensionPixelSize(R.dimen.padding_half)
        binding.viewPager.setPageTransformer(MarginPageTransformer(padding))

        // The load waits until AppServices is ready, because the loader reads its user agent. The
        // check skips the load if the view was destroyed before the callback ran.
        AppServices.getInstance().whenReady {
            if (isAdded && this@MatchDetailsTabbedFragment.view != null) {
                loadMatchDetails()

                // The observer is registered on both load paths. Only the view model path posts
                // states to it, and observing with the view lifecycle keeps it active until onDestroyView.
                viewModel.matchDetailLiveData.observe(viewLifecycleOwner) { state ->
                    when(state) {
                        is LoadState.SuccessState -> {
                            // Mirrors the scraping path's success handling for results that come
                            // from the view model.
                            isLoading = false
                            matchDetail = state.data

                            onLoadedListeners.forEach { listener ->
                                listener.onMatchDetailsLoaded(state.data)
                            }

                            onLoadedListeners.clear()
                            binding.progressBar.visibility = View.GONE

                            finishLoading()
                        }

                        is LoadState.ErrorState -> {
                            // A view model error shows the same cannot-be-cancelled dialog as a
                            // scraping failure.
                            val future = Bundle().apply {
                                putInt("message", R.string.error_fetching_match_details)
                                putInt("positive_text", android.R.string.ok)
                                putBoolean("cancelable", false)
                            }

                            ErrorDialogFragment().also {
                                it.arguments = future
                                it.show(childFragmentManager, "err")
                            }
                        }
                    }
                }
            }
        }
    }
}
