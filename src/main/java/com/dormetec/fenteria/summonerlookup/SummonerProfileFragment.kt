/*
 * Shows one summoner's profile and decides which summoner that is: one already held by the view
 * model, then the navigation arguments, then a saved homepage, and otherwise the lookup overlay.
 * Lookups go through SummonerLookupViewModel. Its summonerState LiveData drives
 * handleSummonerState, which on success calls loadWith to fill the SummonerInfoAdapter, start an
 * in-game check and load a champion splash header. Scroll listeners keep the toolbar fade, the
 * sticky header and the overlapping-panel gesture regions in step with the RecyclerView. Match
 * refs, scroll position and adapter state survive recreation through savedMatchRefs and the
 * instance-state bundle. Champion ranked stats load on a GetRankedStatsThread whose callbacks post
 * adapter updates to the UI thread.
 */
package com.dormetec.fenteria.summonerlookup

import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.binding.SummonerProfileFragmentBinding
import app.challenges.ChallengeCatalog
import coil.load
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.prefs.data.SummonerLookupHomepage
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.scrape.UnexpectedRedirectException
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.summonerlookup.async.GetRankedStatsThread
import com.dormetec.fenteria.summonerlookup.challenges.PlayerChallengeSummary
import com.dormetec.fenteria.summonerlookup.currentgame.CurrentGameDialogFragment
import com.dormetec.fenteria.summonerlookup.currentgame.CurrentGameDialogFragmentArgs
import com.dormetec.fenteria.summonerlookup.riotdto.CurrentGameInfo
import com.google.firebase.analytics.FirebaseAnalytics
import app.ui3.DensityUtils
import app.ui3.DiskCache
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import common.LolCatalyst
import app.ui3.Result2
import app.ui3.ValueResult
import app.ui3.WorkerThread
import compat.BundleUtils
import dagger.hilt.android.AndroidEntryPoint
import app.dialogs.ArgsFragment
import app.dialogs.DialogCallback
import fragments.FragmentShower
import base.BackPressHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import com.dormetec.fenteria.summonerlookup.riotdto.RankedStatsDto
import gestures.GestureRegions
import reporting.ErrorReporter
import services.AppServices
import app.settings.AppPreferences
import app.util.UiHelpers
import java.io.File
import java.io.IOException
import java.util.Locale
import javax.inject.Inject

/**
 * Implements BackPressHandler so that a lookup overlay shown over a loaded profile is closed
 * first. Implements DialogCallback so that the unknown-error dialog can repeat the last query. The
 * adapter and savedMatchRefs outlive the view: onDestroyView copies the match refs out and
 * detaches the adapter, and onViewCreated reuses the same adapter instance when one exists.
 */
@AndroidEntryPoint
class SummonerProfileFragment : Hilt_SummonerProfileFragment<SummonerProfileFragmentBinding>(), BackPressHandler, DialogCallback {

    /**
     * Pairs the region with the current-game lookup result; currentGameInfo is null whenever
     * lolHelper returns null. It is stored in inGameInfoResult once the check started in loadWith
     * finishes.
     */
    class GetInGameInfoResult(private val region: Region, val currentGameInfo: CurrentGameInfo?)

    /**
     * Tabs of the profile list. selectPage shows the summoner's recent matches for RECENT_GAMES
     * and ranked champion stats, loaded on demand, for CHAMPIONS.
     */
    enum class SummonerPage {
        RECENT_GAMES,
        CHAMPIONS
    }

    /**
     * loadInitialSummoner reads these in the order puuid, summonerName, accountId, and uses
     * Region.NA when no region is given.
     */
    private val args: SummonerProfileFragmentArgs by navArgs()

    /**
     * Scoped to the fragment, so summonerInfo and the lookup state outlive view recreation and
     * configuration changes.
     */
    private val viewModel: SummonerLookupViewModel by viewModels()

    @Inject
    lateinit var challengeLibrary: ChallengeCatalog

    @Inject
    lateinit var libraryManager: LibraryManager

    @Inject
    lateinit var lolHelper: LolCatalyst

    /**
     * The getter reads libraryManager.championLibrary on every access instead of caching it.
     */
    private val championLibrary get() = libraryManager.championLibrary

    private lateinit var preferences: SharedPreferences
    private var firebaseAnalytics: FirebaseAnalytics? = null

    private val handler = Handler(Looper.getMainLooper())
    private lateinit var adapter: SummonerInfoAdapter
    /**
     * Match refs held across view destruction. They come from the adapter in onDestroyView or from
     * the saved bundle in onViewCreated, and loadWith adds them back to the adapter and then
     * clears them.
     */
    private var savedMatchRefs: List<CustomGameInfo>? = null
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Layout-manager state from the saved bundle. loadWith applies it once, after the adapter has
     * its data, so the restored scroll position maps onto real rows.
     */
    private var oldRecyclerLayoutState: Parcelable? = null

    /**
     * In-game check coroutine. loadWith cancels it before starting a new one, so an older
     * summoner's result cannot overwrite inGameInfoResult.
     */
    private var checkIfInGameJob: Job? = null
    private var inGameInfoResult: GetInGameInfoResult? = null
    /**
     * Controller for the lookup overlay. showLookupView replaces it each time it runs, and
     * onDestroyView destroys it together with the views it inflated.
     */
    private var summonerLookupController: SummonerLookupController? = null

    /**
     * Item views last registered with GestureRegions by updateOverlappingPanels; onPause
     * unregisters them.
     */
    private var overlappingPanelsPreviousRankedStatsView: View? = null
    private var overlappingPanelsPreviousProfileSummaryView: View? = null

    /**
     * The last sticky-header state sent to the adapter, so the scroll listener calls
     * setStickyHeaderShowing only when the state flips.
     */
    private var isStickyHeaderShowing: Boolean = false
    private var loadMoreJob: Job? = null
    /**
     * Thread loading champion stats. loadStats and onDestroy call runTask on it before it is
     * replaced or the fragment goes away.
     */
    private var pageLoaderThread: WorkerThread? = null

    private var diskCache: DiskCache? = null

    /**
     * Mirrors the has_seen_region_dropdown preference. It is read in onViewCreated and set the
     * first time the region dropdown opens.
     */
    private var hasSeenRegionDropdown: Boolean = false
    /**
     * When this is set, loadWith passes dateDataFetched to adapter.setOfflineMode; otherwise
     * loadWith clears offline mode.
     */
    private var isOfflineMode: Boolean = false
    private var dateDataFetched: Long = 0

    /**
     * Opens the current-game dialog when the adapter asks for it. The dialog gets the region, the
     * possibly null game info and the puuid through its navigation args, and it is shown in the
     * child fragment manager.
     */
    private val adapterCallback = object : SummonerInfoAdapter.Callback {
        override fun onShowCurrentGameInfo(region: Region, currentGameInfo: CurrentGameInfo?, puuid: String) {
            val dialog = CurrentGameDialogFragment().apply {
                arguments = CurrentGameDialogFragmentArgs(region, currentGameInfo, puuid).toBundle()
            }
            FragmentShower.show(dialog, childFragmentManager)
        }
    }

    // Collapses the header down to its minimal height.
    private val collapseHeader = Runnable {
        // At density 2.0, 48dp becomes a 96 px offset. loadWith posts this 250 ms after a load
        // starts. If the splash image arrives first, updateStickyHeaderOffset removes the pending
        // run; otherwise this applies first and the measured offset replaces it later.
        adapter.setHeaderOffset(DensityUtils.dpToPx(48f).toInt())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Registered before the view exists, and results sent under LOOKUP_BY_GAME_ID_REQUEST_KEY
        // go to the view model. Navigation to match details happens in the lookupByGameIdEvent
        // observer in onViewCreated.
        setFragmentResultListener(LOOKUP_BY_GAME_ID_REQUEST_KEY) { _, result ->
            viewModel.lookupByGameIdResult(result)
        }

        setBinding(SummonerProfileFragmentBinding.inflate(inflater, container, false))

        return requireBinding().root
    }

    /**
     * Only the unknown-error dialog offers a retry. It repeats the last query with the final flag
     * set to true, and it does nothing when the view model has no last query.
     */
    override fun onPositiveClick(dialog: ArgsFragment, tag: String?) {
        val prevQuery = viewModel.lastQuery
        if (tag == TAG_UNKNOWN_ERROR_DIALOG_WITH_RETRY && prevQuery != null) {
            viewModel.lookupSummoner(
                prevQuery.region,
                prevQuery.accountId,
                prevQuery.puuid,
                prevQuery.query,
                true
            )
        }
    }

    override fun onNeutralClick(dialog: ArgsFragment, tag: String?) {
        // no op
    }

    override fun onNegativeClick(dialog: ArgsFragment, tag: String?) {
        // no op
    }

    override fun onResume() {
        super.onResume()

        // Waits for layout so that the layout manager can report visible positions and bound view
        // holders before gesture regions are registered.
        requireBinding().root.doOnLayout {
            updateOverlappingPanels()
        }
    }

    override fun onPause() {
        super.onPause()
        // The fields keep their views after unregistering, and onResume registers whatever is
        // visible again.
        overlappingPanelsPreviousRankedStatsView?.let {
            GestureRegions.get().unregister(it)
        }
        overlappingPanelsPreviousProfileSummaryView?.let {
            GestureRegions.get().unregister(it)
        }
    }

    /**
     * Picks the first summoner to show, in priority order: a SummonerInfo already in the view
     * model, then the navigation args, then the saved homepage preference, and finally the lookup
     * view. It runs as the loadAllIfNeeded callback, so it first checks again that the fragment is
     * attached and has a view.
     */
    private fun loadInitialSummoner() {
        if (!isAdded || view == null) return

        if (diskCache == null) {
            // Creates the cache directory before the shared disk cache is fetched. An IOException
            // is reported and leaves diskCache null, so the next call tries again.
            File(requireContext().cacheDir, "summoner_lookup").mkdir()
            try {
                diskCache = AppServices.getInstance().diskCache
            } catch (e: IOException) {
                ErrorReporter.getInstance().report(RuntimeException("Error loading disk cache", e))
            }
        }

        val info = viewModel.summonerInfo
        // After recreation the view model still holds the summoner, so the profile is rebuilt
        // without a new lookup.
        if (info != null) {
            loadWith(info)
            changeViewStateTo(VIEW_SUMMONER_INFO)
            return
        }

        if (args.puuid != null || args.summonerName != null || args.accountId != null) {
            val region = args.region ?: Region.NA
            val puuid = args.puuid
            val summonerName = args.summonerName
            val accountId = args.accountId

            if (puuid != null) {
                viewModel.lookupByPuuid(region, puuid)
                return
            }
            if (summonerName != null) {
                viewModel.lookupSummoner(region, query = summonerName)
                return
            }
            if (accountId != null) {
                viewModel.lookupSummoner(region, accountId = accountId)
                return
            }
            requireArguments().clear()
        }

        // The homepage is stored as JSON under summoner_lookup_homepage and parsed with Moshi.
        // JSON that fails to parse, or a region name that fails to resolve, falls through to the
        // lookup view.
        val homepageStr = AppPreferences.preferences.getString("summoner_lookup_homepage", null)
        val homepage: SummonerLookupHomepage? = if (homepageStr != null) {
            try {
                DensityUtils.getMoshi().adapter(SummonerLookupHomepage::class.java).fromJson(homepageStr)
            } catch (_: Exception) {
                null
            }
        } else {
            null
        }
        if (homepage != null) {
            var selectedServer: Region? = null
            try {
                // Region.valueOf throws IllegalArgumentException when the name matches no Region
                // constant, which leaves selectedServer null.
                selectedServer = Region.valueOf(homepage.region)
            } catch (_: Exception) {
                // No op
            }
            if (selectedServer != null) {
                viewModel.lookupByPuuid(selectedServer, homepage.puuid)
                return
            }
        }

        changeViewStateTo(VIEW_LOOK_UP)
    }

    /**
     * Runs when the fragment itself is destroyed, not just its view. It cancels the in-game check
     * and the load-more job and calls runTask on the stats thread.
     */
    override fun onDestroy() {
        super.onDestroy()
        checkIfInGameJob?.cancel()

        pageLoaderThread?.runTask()
        loadMoreJob?.cancel()
    }

    override fun onDestroyView() {
        // Detaching the adapter and layout manager lets the RecyclerView drop them while the
        // adapter object lives on for the next view. Match refs are copied out so that loadWith
        // can add them back.
        requireBinding().recyclerView.adapter = null
        savedMatchRefs = adapter.getMatchRefs()
        summonerLookupController?.destroy()
        summonerLookupController = null

        requireBinding().recyclerView.layoutManager = null

        super.onDestroyView()
    }

    /**
     * Shows one summoner: restarts the in-game check, hands the info to the adapter, restores
     * saved match refs, sets the offline mode, picks a splash image from the top mastery champion
     * and restores the saved scroll position. With no view it only logs and returns, since every
     * step after that needs the binding.
     */
    fun loadWith(info: SummonerInfo) {
        if (view == null) {
            Log.e(TAG, "loadWith() failed")
            return
        }
        checkIfInGameJob?.cancel(null)
        // Cleared so that no result for the previous summoner remains while the new check runs.
        inGameInfoResult = null

        val region = info.region
        // lifecycleScope also cancels this job when the fragment's lifecycle is destroyed.
        checkIfInGameJob = lifecycleScope.launch {
            inGameInfoResult = GetInGameInfoResult(region, lolHelper.getCurrentGameInfo(region, info))
        }

        requireBinding().toolbarTitle.text = info.taggedName

        // The Boolean returned here decides, further down, whether the profile view is shown.
        val isAdapterSet = adapter.setSummonerInfo(info)

        // Refs saved across view or process recreation are added once and then cleared, so a later
        // loadWith does not add them twice.
        savedMatchRefs?.let {
            adapter.addMatchRefs(it)
            savedMatchRefs = null
        }

        if (isOfflineMode) {
            adapter.setOfflineMode(dateDataFetched)
        } else {
            adapter.clearOfflineMode()
        }

        // topChampionStats can be null. An empty list makes the splash step below clear the image.
        var masteries = info.topChampionStats
        if (masteries == null) {
            masteries = listOf()
        }

        // Schedules the collapsed header as a fallback. A successful splash load cancels it in
        // updateStickyHeaderOffset.
        requireBinding().splashImage.postDelayed(collapseHeader, 250)

        if (masteries.isNotEmpty()) {
            // Only the first mastery entry picks the splash. A champion id the library does not
            // know clears the image.
            val champion = championLibrary.getChampion(masteries[0].championId)
            if (champion != null) {
                // Builds the Data Dragon splash URL from the champion key and skin number 0.
                // Locale.US keeps %d in ASCII digits whatever the device locale.
                val urlHighRes = String.format(
                    Locale.US,
                    "https://ddragon.leagueoflegends.com/cdn/img/champion/splash/%s_%d.jpg",
                    champion.key,
                    0
                )

                // Clears the previous summoner's image so it does not show while the new one
                // loads.
                requireBinding().splashImage.setImageDrawable(null)

                // On a successful Coil load, the header offset is recomputed from the image's
                // measured height.
                requireBinding().splashImage.load(urlHighRes) {
                    listener(onSuccess = { _, _ ->
                        updateStickyHeaderOffset()
                    })
                }
            } else {
                requireBinding().splashImage.setImageDrawable(null)
            }
        } else {
            requireBinding().splashImage.setImageDrawable(null)
        }

        if (isAdapterSet) {
            changeViewStateTo(VIEW_SUMMONER_INFO)
        }

        // Restore the saved layout state
        if (oldRecyclerLayoutState != null) {
            // Applied only after the adapter has data, so the saved position refers to real rows.
            requireBinding().recyclerView.layoutManager?.onRestoreInstanceState(oldRecyclerLayoutState)
            // Cleared so that a later loadWith for another summoner keeps the current scroll
            // position.
            oldRecyclerLayoutState = null
        }
    }

    /**
     * Saves at most 1000 match refs (1500 loaded refs are cut to the first 1000), together with
     * the layout-manager and adapter state. This is skipped when the adapter was never created.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (this::adapter.isInitialized) {
            val matches = ArrayList(adapter.getMatchRefs().take(1000))
            outState.putParcelableArrayList(SIS_MATCH_REF_LIST, matches)
            outState.putParcelable(SIS_RECYCLER_LAYOUT_STATE, layoutManager.onSaveInstanceState())
            outState.putParcelable(SIS_ADAPTER_STATE, adapter.saveState())
        }
        val parcel = Parcel.obtain()
        parcel.writeValue(outState)
        val bytes = parcel.marshall()
        parcel.recycle()
        val size = bytes.size
    }

    /**
     * Builds a fresh SummonerLookupController over the lookup container, destroying any previous
     * one. It wires the close, region-dropdown and lookup listeners, restores the controller's
     * state and fades the container in. Closing returns to the profile only when a summoner is
     * already loaded; otherwise the overlay stays.
     */
    fun showLookupView() {
        summonerLookupController?.destroy()
        val controller = SummonerLookupController(
            requireBinding().lookupContainer,
            requireActivity().componentName,
            lifecycleScope
        )
        summonerLookupController = controller
        controller.inflateViews()
        controller.setUpRegions()
        controller.setOnCloseClickListener {
            if (viewModel.summonerInfo != null) {
                changeViewStateTo(VIEW_SUMMONER_INFO)
            }
        }
        controller.setOnRegionDropdownListener {
            hasSeenRegionDropdown = true
            // Persisted so that hasSeenRegionDropdown is read back as true in the next
            // onViewCreated.
            preferences.edit().putBoolean("has_seen_region_dropdown", true).apply()
        }
        controller.restoreState()

        requireBinding().lookupContainer.visibility = View.VISIBLE
        // Starts from fully transparent so the fade always runs from 0. onShown fires once the
        // fade has finished.
        requireBinding().lookupContainer.alpha = 0f
        ViewCompat.animate(requireBinding().lookupContainer)
            .alpha(1f)
            .withEndAction { controller.onShown() }

        // Swallow clicks so they don't reach the views underneath.
        requireBinding().lookupContainer.setOnClickListener { }

        // Lookups from the overlay pass false as the last argument. handleSummonerState's
        // network-error branch passes true when it retries.
        controller.setOnLookupListener { query ->
            viewModel.lookupSummoner(query.region, query.accountId, query.puuid, query.query, false)
        }

        controller.start()

        // bindViewPager runs only when the controller has created a view pager.
        controller.viewPager?.let {
            bindViewPager(it)
        }
    }

    /**
     * Shows the one container that matches target: the progress bar, the lookup overlay or the
     * profile. It fades out the other two, and a value matching none of the three constants hides
     * all of them. VIEW_LOOK_UP rebuilds the lookup controller every time.
     */
    fun changeViewStateTo(target: Int) {
        // progress bar
        if (target == VIEW_PROGRESS_BAR) {
            showView(requireBinding().progressBar)
        } else {
            hideView(requireBinding().progressBar, null)
        }

        // Look Up FrameLayout
        if (target == VIEW_LOOK_UP) {
            showLookupView()
            requireBinding().lookupContainer.setOnClickListener(null)
        } else {
            hideView(requireBinding().lookupContainer, null)
        }

        // summoner info
        if (target == VIEW_SUMMONER_INFO) {
            showView(requireBinding().summonerInfoContainer)
        } else {
            hideView(requireBinding().summonerInfoContainer, null)
        }
    }

    /**
     * Registers with GestureRegions the on-screen item views of the ranked-stats and
     * profile-summary rows, and remembers each one so that onPause can unregister it. Rows that
     * have no bound view holder yet are skipped.
     */
    private fun updateOverlappingPanels() {
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()

        for (i in first..last) {
            val item = adapter.getItem(i)
            val isRankedStats = item is SummonerInfoAdapter.Item.RankedStatsItem
            if (isRankedStats || item is SummonerInfoAdapter.Item.ProfileSummaryItem) {
                val vh = requireBinding().recyclerView.findViewHolderForAdapterPosition(i) ?: continue
                GestureRegions.get().register(vh.itemView)
                if (isRankedStats) {
                    overlappingPanelsPreviousRankedStatsView = vh.itemView
                } else if (item is SummonerInfoAdapter.Item.ProfileSummaryItem) {
                    overlappingPanelsPreviousProfileSummaryView = vh.itemView
                }
            }
        }
    }

    /**
     * Consumes back only when the lookup overlay sits over a loaded profile: it fades the overlay
     * out, then notifies the controller. When detached it returns true so nothing else acts on the
     * press. Otherwise it returns false and the default back handling runs.
     */
    override fun onBackPressed(): Boolean {
        if (!isAdded) return true
        val binding = requireBinding()
        if (binding.lookupContainer.visibility == View.VISIBLE &&
            binding.summonerInfoContainer.visibility == View.VISIBLE
        ) {
            hideView(binding.lookupContainer) {
                summonerLookupController?.onHidden()
            }
            return true
        }
        return false
    }

    /**
     * Sets up the toolbar, adapter, RecyclerView and observers, restores saved state, and starts
     * the first lookup once the libraries are loaded. The order matters, since loadInitialSummoner
     * and the observers use the adapter and layout manager created here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        preferences = AppPreferences.preferences
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        hasSeenRegionDropdown = preferences.getBoolean("has_seen_region_dropdown", false)

        // The title and app bar background start invisible; updateAppbar fades them in as the list
        // scrolls.
        requireBinding().toolbarTitle.alpha = 0f
        requireBinding().appBar.background.alpha = 0

        // The profile shows its own toolbar (with the drawer button) in place of the activity's.
        (requireActivity() as MainActivity).hideActionBar(true, true)
        requireBinding().toolbar.apply {
            val activity = requireActivity() as MainActivity
            setNavigationIcon(R.drawable.ic_menu_white)
            setNavigationOnClickListener {
                activity.binding.overlappingPanels.openStartPanel()
            }
            title = ""
        }

        requireBinding().toolbarTitle.text = viewModel.summonerInfo?.taggedName.orEmpty()

        // The adapter survives onDestroyView, so a view rebuilt from the back stack keeps its
        // loaded data. The header holder and the listeners are attached again because they capture
        // the new view.
        if (!this::adapter.isInitialized) {
            adapter = SummonerInfoAdapter(context, childFragmentManager, lolHelper, adapterCallback)
        }
        adapter.setHeaderViewHolder(HeaderViewHolder(requireBinding().summonerHeader.root))
        // The page tabs load their page (the champion stats on first view); refresh re-fetches them.
        adapter.onPageSelectedListener = { page -> selectPage(page, viewModel.summonerInfo) }
        adapter.onRefreshStatsListener = { loadStats(viewModel.summonerInfo, true) }
        // A champion id the library does not know yields a null name.
        adapter.championNames = { id -> championLibrary.getChampionById(id)?.name }
        adapter.setPage(SummonerPage.RECENT_GAMES, false)

        // A list in the bundle takes precedence. With no bundle, or no list in it, the refs kept
        // from onDestroyView stay. On API 34 (UPSIDE_DOWN_CAKE) and later, the type-safe getter is
        // used.
        savedMatchRefs = if (savedInstanceState != null) {
            val restored: List<CustomGameInfo>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                savedInstanceState.getParcelableArrayList(SIS_MATCH_REF_LIST, CustomGameInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getParcelableArrayList(SIS_MATCH_REF_LIST)
            }
            restored ?: savedMatchRefs
        } else {
            savedMatchRefs
        }

        // Returning true lets an updated item reuse its existing view holder instead of getting a
        // new view.
        requireBinding().recyclerView.itemAnimator = object : DefaultItemAnimator() {
            override fun canReuseUpdatedViewHolder(
                viewHolder: RecyclerView.ViewHolder,
                payloads: MutableList<Any>
            ): Boolean = true
        }

        layoutManager = LinearLayoutManager(requireContext())
        // Tells RecyclerView that item changes never change its own size, so it skips a full
        // relayout of itself.
        requireBinding().recyclerView.setHasFixedSize(true)
        requireBinding().recyclerView.layoutManager = layoutManager
        requireBinding().recyclerView.adapter = adapter
        (requireBinding().recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // The overlay starts GONE, so onBackPressed sees it as closed until changeViewStateTo
        // shows the lookup view.
        requireBinding().lookupContainer.visibility = View.GONE
        if (savedInstanceState != null) {
            // The layout state is held until loadWith, because restoring it before the adapter has
            // rows would have nothing to scroll to. The adapter state is restored at once.
            oldRecyclerLayoutState =
                BundleUtils.getParcelable(savedInstanceState, SIS_RECYCLER_LAYOUT_STATE, Parcelable::class.java)
            adapter.restoreState(
                BundleUtils.getParcelable(savedInstanceState, SIS_ADAPTER_STATE, Parcelable::class.java)
            )
        }

        // The libraries must be ready before a summoner is shown, since loadWith reads the
        // champion library for the splash image.
        libraryManager.loadAllIfNeeded(false) {
            loadInitialSummoner()
        }

        requireBinding().recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateAppbar()
            }
        })

        requireBinding().recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Position 0 is the profile header. With position 2 first the sticky header shows;
                // with position 0 first it hides.
                val showHeader = layoutManager.findFirstVisibleItemPosition() > 0
                if (showHeader != isStickyHeaderShowing) {
                    isStickyHeaderShowing = showHeader
                    adapter.setStickyHeaderShowing(showHeader, true)
                }
            }
        })

        // isStickyHeaderShowing outlives the view, so a recreated view shows the sticky header
        // again without snapping.
        if (isStickyHeaderShowing) {
            adapter.setStickyHeaderShowing(showSummonerHeader = true, snapIfRequired = false)
        }

        // Gesture regions are refreshed only when scrolling stops, because the visible rows are
        // settled by then.
        requireBinding().recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateOverlappingPanels()
                }
            }
        })

        viewModel.isFavorite.observe(viewLifecycleOwner) {
            updateFavoriteIcon()
        }
        viewModel.recentGameStats.observe(viewLifecycleOwner) {
            updateRecentGames(it)
        }
        viewModel.playerChallengeData.observe(viewLifecycleOwner) {
            // Any state other than ValueResult, such as loading or error, sets challengeData to
            // null.
            adapter.challengeData = (it as? ValueResult)?.value as com.dormetec.fenteria.riot.client.PlayerChallengeData?
        }
        viewModel.challengeSummary.observe(viewLifecycleOwner) {
            // Unlike challenge data, states other than ValueResult leave the current summary as it
            // is.
            if (it is ValueResult) {
                adapter.setChallengeSummary(it.value as PlayerChallengeSummary?)
            }
        }
        viewModel.summonerState.observe(viewLifecycleOwner) {
            handleSummonerState(it)
        }
        // A match looked up by id opens in the match details screen.
        viewModel.lookupByGameIdEvent.observe(viewLifecycleOwner) { result ->
            if (result == null) return@observe
            // Cleared before navigating, so the observer does not navigate again when LiveData
            // hands its last value to a new view's observer.
            viewModel.lookupByGameIdEvent.value = null
            findNavController().navigate(
                SummonerProfileFragmentDirections.actionNavItemSummonerLookupToMatchDetailsTabbedFragment(
                    result.getString("region"), null, result.getString("matchV5Id")
                )
            )
        }

        // The menu belongs to the fragment's own toolbar. The star icon is set as soon as the menu
        // is inflated.
        requireBinding().toolbar.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.summoner_profile, menu)
                updateFavoriteIcon()
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.action_star) {
                    // Each tap observes a new LiveData from toggleFavorite; onFavoriteStateChanged
                    // acts only on a ValueResult.
                    viewModel.toggleFavorite().observe(viewLifecycleOwner) {
                        onFavoriteStateChanged(it)
                    }
                    return true
                }
                return false
            }
        })
    }

    /**
     * Measures the splash image against the screen width and height as upper bounds, and sets the
     * header offset to its measured height minus 68dp. A 400 px image at density 2.0 gives 400 -
     * 136 = 264 px. The pending collapseHeader is cancelled first so the fallback cannot overwrite
     * this offset.
     */
    private fun updateStickyHeaderOffset() {
        val binding = requireBinding()
        binding.splashImage.removeCallbacks(collapseHeader)

        val screenHeight = DensityUtils.screenHeight(requireContext())
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            DensityUtils.getScreenWidth(requireContext()),
            View.MeasureSpec.AT_MOST
        )
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST)
        binding.splashImage.measure(widthMeasureSpec, heightMeasureSpec)

        adapter.setHeaderOffset((binding.splashImage.measuredHeight - DensityUtils.dpToPx(68f)).toInt())
    }

    /**
     * Handles the view model's lookup state. Loading resets the adapter and shows the progress
     * bar. An error shows a dialog chosen by the exception type and code and returns to the lookup
     * view. A value records the access time and loads the summoner.
     */
    private fun handleSummonerState(result: Result2) {
        when (result) {
            is EmptyResult -> return
            is LoadingState -> {
                // Every new lookup starts on the recent-games tab with the old profile summary
                // cleared.
                adapter.setPage(SummonerPage.RECENT_GAMES, false)
                adapter.setProfileSummary(null)
                adapter.setLoading(true)
                changeViewStateTo(VIEW_PROGRESS_BAR)
            }
            is ErrorState -> {
                viewModel.summonerState.reset()

                adapter.setLoading(false)

                val e = result.error
                if (e is UnexpectedRedirectException) {
                    val mainActivity = requireActivity() as MainActivity
                    // checkNotNull throws IllegalStateException when the exception carries no
                    // redirect URL.
                    val url = checkNotNull(e.redirectUrl)
                    val dialogArgs = Bundle().apply {
                        putString("url", url)
                        putInt("message", R.string.error_recaptcha_message)
                        putInt("positive_text", R.string.recaptcha_open_link)
                        putInt("negative_text", android.R.string.ok)
                    }
                    // Added to the activity's fragment manager with state loss allowed, so the
                    // commit does not throw after state has been saved.
                    mainActivity.supportFragmentManager.beginTransaction()
                        .add(UiHelpers.createDialog(dialogArgs), "redirect_dialog")
                        .commitAllowingStateLoss()
                } else if (e is SummonerLookupException) {
                    // Codes 100 and 1000 get fixed messages. A network error retries once before
                    // showing a plain dialog. Any other code gets a dialog with a report button,
                    // tagged so that its positive button retries.
                    when (e.errorCode) {
                        100 -> {
                            val dialogArgs = UiHelpers.buildMessageArgs(
                                R.string.error_first_time_beta,
                                android.R.string.ok,
                                "message",
                                "positive_text"
                            )
                            childFragmentManager.beginTransaction()
                                .add(UiHelpers.createDialog(dialogArgs), "asdf")
                                .commitAllowingStateLoss()
                        }
                        1000 -> {
                            // The suggested wait in ms comes from the error JSON. A null JSON or a
                            // missing key falls back to 30000. The message shows seconds, so 60000
                            // is shown as 60 and the fallback as 30.
                            val timeout: Long = try {
                                e.errorJson?.getLong("suggestedTimeout") ?: 30000L
                            } catch (ex: JSONException) {
                                Log.e(TAG, "", ex)
                                30000L
                            }
                            val dialogArgs = Bundle().apply {
                                putCharSequence("message", getString(R.string.error_maintenance, timeout / 1000))
                                putInt("positive_text", android.R.string.ok)
                            }
                            childFragmentManager.beginTransaction()
                                .add(UiHelpers.createDialog(dialogArgs), "asdf")
                                .commitAllowingStateLoss()
                        }
                        WebsiteAdapter.NETWORK_ERROR -> {
                            // On the first network failure the same query is repeated with the
                            // flag set to true, and the return skips the switch to the lookup view
                            // below. A second failure falls through to the dialog.
                            if (!e.isRetry) {
                                val query = checkNotNull(e.lastQuery)
                                requireActivity().runOnUiThread {
                                    viewModel.lookupSummoner(
                                        query.region,
                                        query.accountId,
                                        query.puuid,
                                        query.query,
                                        true
                                    )
                                }
                                return
                            }
                            Log.e(TAG, "Error loading summoner info. Code: ${e.errorCode}")
                            val dialogArgs = UiHelpers.buildMessageArgs(
                                WebsiteAdapterLoader.getErrorMessageRes(e.errorCode),
                                android.R.string.ok,
                                "message",
                                "positive_text"
                            )
                            childFragmentManager.beginTransaction()
                                .add(UiHelpers.createDialog(dialogArgs), "asdf")
                                .commitAllowingStateLoss()
                        }
                        else -> {
                            Log.e(TAG, "Error loading summoner info. Code: ${e.errorCode}")
                            val dialogArgs = UiHelpers.buildMessageArgs(
                                WebsiteAdapterLoader.getErrorMessageRes(e.errorCode),
                                android.R.string.ok,
                                "message",
                                "positive_text"
                            )
                            // Adds a neutral report button. The dialog's tag routes its positive
                            // button to the retry in onPositiveClick.
                            dialogArgs.putInt("EXTRA_NEUTRAL_TEXT", R.string.report_issue)
                            childFragmentManager.beginTransaction()
                                .add(UiHelpers.createDialog(dialogArgs), TAG_UNKNOWN_ERROR_DIALOG_WITH_RETRY)
                                .commitAllowingStateLoss()
                        }
                    }
                }
                // Every error that is not retried, whatever its exception type, ends on the lookup
                // view.
                requireActivity().runOnUiThread { changeViewStateTo(VIEW_LOOK_UP) }
            }
            is ValueResult -> {
                adapter.setLoading(false)
                val queryResult = result.value as SummonerQueryResult
                // The access time is recorded by account id and region name.
                viewModel.updateSummonerAccessTime(
                    queryResult.summonerInfo.accountId,
                    queryResult.summonerInfo.region.name
                )
                // loadWith returns without effect if the view is gone by the time this runs.
                requireActivity().runOnUiThread { loadWith(queryResult.summonerInfo) }
            }
        }
    }

    /**
     * Null stats leave whatever the adapter already shows.
     */
    private fun updateRecentGames(stats: RecentGameStats?) {
        if (stats != null) {
            adapter.setRecentGameStats(stats)
        }
    }

    // Fades the toolbar background and title in as the profile header scrolls away.
    private fun updateAppbar() {
        if (view == null) return

        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val firstVisibleView = layoutManager.getChildAt(0)
        if (firstVisiblePosition < 0 || firstVisibleView == null) return

        when (firstVisiblePosition) {
            0 -> {
                val top = firstVisibleView.top
                // The fraction of the header that has scrolled off. With height 300 and top -150,
                // t = 1 - 150/300 = 0.5, which gives an app bar alpha of 127.
                val t = (1f - (firstVisibleView.height + top).toFloat() / firstVisibleView.height) * 1f

                requireBinding().headerBackground.alpha = t
                requireBinding().toolbarTitle.alpha = 0f
                requireBinding().appBar.background.alpha = (t * 255).toInt()
            }
            1 -> {
                // On the second row the title fades in over the first third of the row's height,
                // with the scroll counted double. For height 300: top -30 gives t = 0, top -120
                // gives offset -240, (300 - 240)/100 = 0.6, so t = 0.4, and top -150 gives t = 1.
                val offset = firstVisibleView.top * 2
                val t = (1f - ((firstVisibleView.height + offset) /
                        (firstVisibleView.height.toFloat() / 3)).coerceAtMost(1f)) * 1f

                requireBinding().headerBackground.alpha = 1f
                requireBinding().toolbarTitle.alpha = t
                requireBinding().appBar.background.alpha = (255 * 1f).toInt()
            }
            else -> {
                requireBinding().headerBackground.alpha = 1f
                requireBinding().toolbarTitle.alpha = 1f
                requireBinding().appBar.background.alpha = (255 * 1f).toInt()
            }
        }
    }

    /**
     * Switches the list to a tab. If the list has scrolled past position 3, it first jumps back
     * there (first visible 10 jumps to 3) so the tab content starts near the top. Champion stats
     * load only when the adapter has none yet, and their progress is reset to -1 before the page
     * is set.
     */
    private fun selectPage(position: SummonerPage, info: SummonerInfo?) {
        val previousFirstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        if (previousFirstVisiblePosition > 3) {
            layoutManager.scrollToPosition(3)
        }

        when (position) {
            SummonerPage.RECENT_GAMES -> {
                adapter.setRecentMatches(info?.recentGamesV3)
                adapter.setPage(SummonerPage.RECENT_GAMES, false)
            }
            SummonerPage.CHAMPIONS -> {
                val needsLoad = adapter.championStats == null
                adapter.setChampionStatsProgress(-1f, false)
                adapter.setPage(SummonerPage.CHAMPIONS, needsLoad)
                if (needsLoad) {
                    loadStats(info, false)
                }
            }
        }
    }

    /**
     * Starts a GetRankedStatsThread for the summoner, after calling runTask on any previous one.
     * forceRefresh is true only from the refresh listener. The callbacks post adapter updates to
     * the UI thread, and an error sets the stats to null. A null summoner does nothing.
     */
    fun loadStats(info: SummonerInfo?, forceRefresh: Boolean) {
        if (info == null) return
        pageLoaderThread?.runTask()
        val t = GetRankedStatsThread(info.accountId, info.region, forceRefresh, object : GetRankedStatsThread.Callback {
            override fun onProgress(progress: Float) {
                requireActivity().runOnUiThread { adapter.setChampionStatsProgress(progress, true) }
            }

            override fun onError(errorCode: Int, json: JSONObject) {
                requireActivity().runOnUiThread { adapter.setChampionStats(null) }
            }

            override fun onStatsLoaded(accountId: String, stats: RankedStatsDto?) {
                requireActivity().runOnUiThread { adapter.setChampionStats(stats) }
            }
        })
        t.start()
        pageLoaderThread = t
    }

    /**
     * States other than ValueResult, such as loading or error, leave the favourite state
     * unchanged.
     */
    private fun onFavoriteStateChanged(result: Result2) {
        if (result is ValueResult) {
            adapter.setFavorite(result.value as Boolean?)
            updateFavoriteIcon()
        }
    }

    /**
     * Does nothing until isFavorite holds a Boolean, or while the menu is not inflated or has no
     * star item. onCreateMenu calls it again once the menu exists.
     */
    fun updateFavoriteIcon() {
        (viewModel.isFavorite.data as Boolean?)?.let {
            val menu = requireBinding().toolbar.menu
            val starMenuItem = menu?.findItem(R.id.action_star)
            starMenuItem?.apply {
                if (it) {
                    setIcon(R.drawable.ic_favorite_solid_white_24dp)
                } else {
                    setIcon(R.drawable.ic_favorite_border_white_24dp)
                }
            }
        }
    }

    companion object {
        private val TAG = "SummonerProfileFragment"

        /**
         * View states for changeViewStateTo; each one shows one of the three containers.
         */
        private const val VIEW_PROGRESS_BAR = 0
        private const val VIEW_LOOK_UP = 1
        private const val VIEW_SUMMONER_INFO = 2

        /**
         * Keys written by onSaveInstanceState and read in onViewCreated.
         */
        private const val SIS_RECYCLER_LAYOUT_STATE = "recycler_layout_state"
        private const val SIS_MATCH_REF_LIST = "SIS_MATCH_REF_LIST"
        private const val SIS_ADAPTER_STATE = "SIS_ADAPTER_STATE"
        private const val TAG_UNKNOWN_ERROR_DIALOG_WITH_RETRY = "TAG_UNKNOWN_ERROR_DIALOG_WITH_RETRY"

        /**
         * Public key for fragment results, handled by the listener that onCreateView registers.
         */
        const val LOOKUP_BY_GAME_ID_REQUEST_KEY = "LOOKUP_BY_GAME_ID_REQUEST_KEY"

        /**
         * Cancels any running fade, then fades in only if the view is hidden or partly
         * transparent. A hidden view starts again from alpha 0, while a visible, half-faded view
         * continues from its current alpha. The end action sets alpha to exactly 1.
         */
        fun showView(view: View) {
            ViewCompat.animate(view).cancel()
            if (view.visibility != View.VISIBLE || view.alpha != 1f) {
                if (view.visibility != View.VISIBLE) {
                    view.alpha = 0f
                }
                view.visibility = View.VISIBLE
                ViewCompat.animate(view)
                    .alpha(1f)
                    .withEndAction { view.alpha = 1f }
            }
        }

        // Fades the view out; onHidden only runs if the view was visible.
        fun hideView(view: View, onHidden: (() -> Unit)?) {
            // Cancelling drops a fade in progress together with its end action, so an earlier
            // hide's visibility change and onHidden do not run afterwards.
            ViewCompat.animate(view).cancel()
            if (view.visibility == View.VISIBLE) {
                ViewCompat.animate(view)
                    .alpha(0f)
                    .withEndAction {
                        // GONE rather than INVISIBLE, so onBackPressed's visibility check treats
                        // the overlay as closed.
                        view.visibility = View.GONE
                        onHidden?.invoke()
                    }
            }
        }
    }
}
