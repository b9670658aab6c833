/*
 * Shows a player profile that is looked up by name, by account id or from a saved bookmark. Each
 * lookup builds a WebsiteAdapterLoader with one SummonerInfoWebAdapter. When the result arrives,
 * onLoadedListener stores it, bookmarks it, binds it to SummonerInfoAdapter and starts a coroutine
 * that checks whether the player is in a game. showView fades between the progress bar, the lookup
 * panel and the profile container. Scrolling drives the header overlay and the in-game badge.
 * onViewCreated must run before any lookup, because it assigns the lateinit adapter, preferences,
 * analytics and currentRegion; saved lookup keys, match references and scroll state are restored
 * only after the disk cache has loaded in the background.
 */
package com.dormetec.fenteria.summoner_lookup

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupMenu
import androidx.core.view.ViewCompat
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.shared.core.config.GlobalsConfig
import services.AppServices
import base.BackPressHandler
import app.shared.core.ui.base.BaseBindingFragment
import app.shared.core.ui.base.TabTitleProvider
import app.shared.core.util.ApiUrls
import app.settings.AppPreferences
import app.shared.core.util.DisplayUtils
import app.shared.core.util.FileCache
import app.shared.core.util.PageLoaderThread
import app.shared.core.util.Resource
import com.dormetec.fenteria.R
import com.dormetec.fenteria.databinding.FragmentSummonerProfileBinding
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.summoner_lookup.async.GetRankedStatsThread
import com.dormetec.fenteria.summoner_lookup.match.MatchDetailsTabbedFragment
import com.dormetec.fenteria.summoner_lookup.riotdto.CurrentGameInfo
import com.dormetec.fenteria.summoner_lookup.riotdto.MatchReference
import com.dormetec.fenteria.summoner_lookup.website_adapter.SummonerInfoWebAdapter
import com.github.amlcurran.showcaseview.ShowcaseView
import com.github.amlcurran.showcaseview.targets.ViewTarget
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.tonicartos.superslim.LayoutManager
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements BackPressHandler so that onBackPressed can consume a back press for the showcase, the
 * lookup panel or selected back-stack entries before the host handles it.
 */
class SummonerProfileFragment : BaseBindingFragment<FragmentSummonerProfileBinding>(), BackPressHandler, TabTitleProvider {
    companion object {
        val TAG: String = SummonerProfileFragment::class.java.simpleName

        /**
         * onBackPressed compares back-stack entry names against this value to decide whether to
         * pop.
         */
        const val FRAGMENT_TAG_NAME = "SummonerProfileFragment"

        /**
         * The result bundle is read for a "gameId" string that must parse as a Long and a "region"
         * string that must name a Region constant.
         */
        const val LOOKUP_BY_GAME_ID_REQUEST_KEY = "LOOKUP_BY_GAME_ID_REQUEST_KEY"

        /**
         * SIS_* keys go into the saved-state bundle and ARG_* keys are read from the fragment
         * arguments, so the shared string values never meet in one bundle.
         */
        private const val SIS_REGION = "region"
        private const val SIS_ACCOUNT_ID = "account_id"
        private const val SIS_MATCH_REF_LIST = "SIS_MATCH_REF_LIST"
        private const val ARG_SUMMONER_NAME = "summoner_name"
        private const val ARG_REGION = "region"
        private const val ARG_ACCOUNT_ID = "account_id"
        private const val SIS_RECYCLER_LAYOUT_STATE = "recycler_layout_state"

        /**
         * After the in-game badge is shown, partialHide runs this many milliseconds later to hide
         * it again.
         */
        private const val AUTO_HIDE_TEXT_DELAY_MS = 3000L

        // view switcher view ids
        private const val VIEW_PROGRESS_BAR = 0
        private const val VIEW_LOOK_UP = 1
        private const val VIEW_SUMMONER_INFO = 2
    }

    /**
     * Fragment-scoped view model, used for the favorite flag, for loading more matches and for
     * fetching the current game.
     */
    val viewModel: SummonerLookupViewModel by viewModels()

    /**
     * Assigned in onViewCreated; onSaveInstanceState checks isInitialized because state can be
     * saved before a view was ever created.
     */
    private lateinit var adapter: SummonerInfoAdapter
    private lateinit var layoutManager: LayoutManager

    /**
     * Set only by onLoadedListener and kept on the fragment across view destruction, so
     * restoreSummonerInfo can rebind it without a new network lookup.
     */
    private var summonerInfo: SummonerInfo? = null

    /**
     * Match references beyond the first page, taken in onDestroyView or read from saved state;
     * bindSummonerInfo re-adds them once and then sets this to null.
     */
    private var savedMatchRefs: List<MatchReference>? = null

    /**
     * Keep the lookup key read from saved state, so that onSaveInstanceState can write it again if
     * the reload has not produced a summonerInfo.
     */
    private var sisRegionName: String? = null
    private var sisAccountId: String? = null

    /**
     * At most one lookup loader is live: loadSummonerInfo cancels the previous one before starting
     * another, and onDetach cancels it too.
     */
    private var summonerLookupLoader: WebsiteAdapterLoader? = null

    /**
     * A new controller is built on every showLookupView call; the old one is stopped first, and
     * onDestroyView stops the current one.
     */
    private var summonerLookupController: SummonerLookupController? = null

    private val championLibrary = AppServices.instance.championLibrary

    /**
     * Receives the result of each lookup loader. The cast relies on loadSummonerInfo adding only a
     * SummonerInfoWebAdapter. A null result sends the user back to the lookup panel.
     */
    private val onLoadedListener = object : OnLoadedListener {
        override fun onLoaded(adapter: WebsiteAdapter) {
            // The loader can finish after the fragment has been detached, and touching views then
            // would fail.
            if (!isAdded) return

            val webAdapter = adapter as SummonerInfoWebAdapter
            val info = webAdapter.summonerInfo
            if (info == null) {
                showView(VIEW_LOOK_UP)
                return
            }

            // The offline flag and fetch time must be set before bindSummonerInfo, because it
            // reads them to choose the adapter's offline or online mode.
            isOfflineMode = webAdapter.isOffline
            dateDataFetched = webAdapter.dateFetched
            summonerInfo = info
            bookmarkSummoner(info)
            bindSummonerInfo(info)
            startInGameCheck(info)
        }
    }

    /**
     * Main-thread handler that background work (runAsync, GetRankedStatsThread) uses to post UI
     * updates back.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val adapterCallback = object : SummonerInfoAdapter.Callback {
        override fun onSearchClick(view: View) {
            showLookupView(true)
        }

        override fun onPageChanged(page: SummonerPage) {
            showPage(page)
        }

        override fun onLoadMoreClick(view: View) {
            // The offset is the number of matches already shown: with 20 loaded, the next page is
            // requested from 20. Cancelling the previous job keeps two overlapping requests from
            // appending pages twice.
            val info = summonerInfo ?: return
            loadMoreJob?.cancel()
            loadMoreJob = lifecycleScope.launch {
                adapter.addMatches(viewModel.loadMoreMatches(info, adapter.matchRefList.size))
            }
        }

        override fun onRefreshClick(view: View) {
            refreshSummoner()
        }

        override fun onChampionChangesClick() {
            showChampionChanges()
        }

        override fun onUpdateStatsClick() {
            loadStats(true)
        }
    }

    enum class SummonerPage {
        RECENT_GAMES, CHAMPIONS
    }

    private lateinit var preferences: SharedPreferences
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Non-null only after fetchCurrentGame returned a game. The scroll handler and the badge click
     * both require it.
     */
    private var inGameInfoResult: GetInGameInfoResult? = null
    private var checkIfInGameJob: Job? = null

    private lateinit var currentRegion: Region

    /**
     * Copied from the web adapter on each load and passed to the adapter in bindSummonerInfo,
     * which chooses offline mode with the fetch time.
     */
    private var isOfflineMode = false
    private var dateDataFetched: Long = 0

    /**
     * Act as a latch, so that repeated show or hide calls from scroll events do nothing while the
     * same transition is already in progress; each call to one clears the other.
     */
    private var showingCurrentlyInGame = false
    private var hidingCurrentlyInGame = false

    /**
     * Kept so that onBackPressed can dismiss the region showcase before doing anything else.
     */
    private var activeShowcaseView: ShowcaseView? = null
    private var hasSeenRegionDropdown = false

    /**
     * Null until the background load in onViewCreated finishes; a loader started before then
     * receives null as its disk cache.
     */
    private var diskCache: FileCache? = null
    private var loadMoreJob: Job? = null

    private var pageLoaderThread: PageLoaderThread? = null

    /**
     * Last position reported by the layout manager callback; the overlay is recomputed only when
     * this changes.
     */
    private var lastStickyHeaderPosition = 0

    /**
     * Scroll state captured in onPause or read from saved state; bindSummonerInfo applies it once
     * and then clears it.
     */
    private var oldRecyclerLayoutState: Parcelable? = null

    private val partialHide: Runnable = Runnable { hideCurrentlyInGame() }

    /**
     * Shrinks the header to 48dp. It is posted 250 ms after binding; if the splash image loads
     * first, measureHeader removes it. If the image loads later, the header collapses first and
     * measureHeader then sets the full height.
     */
    private val collapseHeader: Runnable = object : Runnable {
        override fun run() {
            adapter.setHeaderHeight(DisplayUtils.dpToPx(48f).toInt())
        }
    }

    /**
     * Registers the game-id result listener before inflating. A missing "gameId" becomes 0, and a
     * non-numeric one raises an exception that shows an error dialog and ends the handler.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setFragmentResultListener(LOOKUP_BY_GAME_ID_REQUEST_KEY) { _, bundle ->
            val gameId = try {
                bundle.getString("gameId")?.toLong() ?: 0L
            } catch (e: Exception) {
                val args = Bundle()
                args.putInt("message", R.string.error_invalid_game_id)
                val dialog = MessageDialogFragment()
                dialog.arguments = args
                parentFragmentManager.commit {
                    add(dialog, "asdf")
                }
                return@setFragmentResultListener
            }
            val regionStr = bundle.getString("region") ?: ""
            val region = Region.valueOf(regionStr)

            // The back-stack name "MatchDetailsFragment" is what onBackPressed looks for when
            // deciding to pop.
            val fragment = MatchDetailsTabbedFragment.newInstance(null, gameId, region)

            parentFragmentManager.commit {
                setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out)
                replace(R.id.content, fragment, null)
                addToBackStack("MatchDetailsFragment")
            }
        }

        binding = FragmentSummonerProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Detaches the adapter and snapshots its match references, so a recreated view can show the
     * same extra pages when summonerInfo is rebound.
     */
    override fun onDestroyView() {
        binding.recyclerView.adapter = null
        savedMatchRefs = adapter.matchRefList
        summonerLookupController?.onStop()
        summonerLookupController = null

        // Clearing the layout manager drops the recycler's reference to it along with the
        // destroyed view.
        binding.recyclerView.layoutManager = null

        super.onDestroyView()
    }

    /**
     * Stops every running background task, so none delivers a result to a fragment that is no
     * longer attached.
     */
    override fun onDetach() {
        super.onDetach()

        summonerLookupLoader?.cancel()

        checkIfInGameJob?.cancel()
        pageLoaderThread?.cancel()
        loadMoreJob?.cancel()
    }

    override fun onPause() {
        super.onPause()

        // Captured here so that returning from a replacing fragment, which destroys only the view,
        // restores the same scroll position.
        oldRecyclerLayoutState = binding.recyclerView.layoutManager?.onSaveInstanceState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the lookup key is saved, not the profile itself; a recreated fragment looks the
        // player up again by account id and region.
        summonerInfo.let {
            DisplayUtils.gson.toJson(it).length
            if (it != null) {
                outState.putString(SIS_ACCOUNT_ID, it.accountId)
                outState.putString(SIS_REGION, it.region.name)
            } else if (sisRegionName != null) {
                // at least put the region and account Id that was saved if we failed to load
                outState.putString(SIS_ACCOUNT_ID, sisAccountId)
                outState.putString(SIS_REGION, sisRegionName)
            }
        }
        if (::adapter.isInitialized) {
            // The match list is capped to bound the bundle size: with 1200 references only the
            // first 1000 are saved. layoutManager is assigned right after adapter in
            // onViewCreated, so this check also covers it.
            val parcelableMatchRefList = adapter.matchRefList.take(1000)

            outState.putParcelableArrayList(SIS_MATCH_REF_LIST, ArrayList(parcelableMatchRefList))
            // save the layout state so the scroll position survives the fragment being recreated
            outState.putParcelable(SIS_RECYCLER_LAYOUT_STATE, layoutManager.onSaveInstanceState())
        }

        super.onSaveInstanceState(outState)

        outState.getSizeInBytes()
    }

    /**
     * Measures a bundle by writing it into a Parcel, marshalling that to bytes and recycling the
     * Parcel before returning the byte count.
     */
    private fun Bundle.getSizeInBytes(): Int {
        val parcel = Parcel.obtain()
        parcel.writeValue(this)
        val bytes: ByteArray = parcel.marshall()
        parcel.recycle()
        return bytes.size
    }

    /**
     * Reads preferences, builds the adapter and recycler, then loads the disk cache in the
     * background. Restoring the profile waits for that load, so lookups can use the cache.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = context ?: throw RuntimeException("Context is null in onViewCreated")

        preferences = AppPreferences.preferences
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)

        hasSeenRegionDropdown = preferences.getBoolean("has_seen_region_dropdown", false)

        // A stored region name that is not a Region constant makes valueOf throw; the preference
        // is then reset to NA and NA is used.
        currentRegion = try {
            val currentRegionStr = preferences.getString("region", Region.NA.name)!!
            Region.valueOf(currentRegionStr)
        } catch (ex: Exception) {
            preferences.edit()
                    .putString("region", Region.NA.name)
                    .apply()
            Region.NA
        }

        requireMainActivity().toggleOverlay()

        // A new view starts with no badge, so the latch is reset to allow the first show.
        showingCurrentlyInGame = false

        val supportFragmentManager = parentFragmentManager
        val childFragmentManager = childFragmentManager
        adapter = SummonerInfoAdapter(context, supportFragmentManager, childFragmentManager,
                viewModel, adapterCallback).also {
            it.updatePage(SummonerPage.RECENT_GAMES, false, false)
        }

        // The bundle copy wins after process recreation; when there is none, the in-memory
        // snapshot from onDestroyView is kept.
        savedMatchRefs = savedInstanceState?.getParcelableArrayList<MatchReference>(SIS_MATCH_REF_LIST) ?: savedMatchRefs

        binding.recyclerView.itemAnimator = ItemAnimator()
        layoutManager = LayoutManager(context)

        // With change animations off, notifyItemChanged rebinds the same holder in place instead
        // of cross-fading two holders.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Stays hidden until the cache load decides which view to show.
        binding.lookupSummonerContainer.visibility = View.GONE

        // restore the last layout state of the recyclerview so the scroll position is kept when coming back
        savedInstanceState?.also {
            oldRecyclerLayoutState = it.getParcelable(SIS_RECYCLER_LAYOUT_STATE)
        }

        // the disk cache is somewhat expensive to load so it is loaded asynchronously
        AppServices.instance.runAsync {
            // The fragment may have been detached or lost its view while this task waited to run.
            if (!isAdded || this@SummonerProfileFragment.view == null) {
                return@runAsync
            }
            if (diskCache == null) {
                val diskCacheDir = File(GlobalsConfig.instance.cacheDir, "summoner_lookup")
                // mkdir returns false without failing when the directory already exists.
                diskCacheDir.mkdir()

                try {
                    diskCache = AppServices.instance.diskCache
                } catch (e: IOException) {
                    FirebaseCrashlytics.getInstance().recordException(RuntimeException("Error loading disk cache", e))
                }
            }

            // Posts back to the main thread, checks again that the view still exists, then shows
            // the profile if one is already held (otherwise the lookup panel) and restores the
            // profile.
            handler.post {
                if (!isAdded || this@SummonerProfileFragment.view == null) return@post
                if (summonerInfo != null) {
                    showView(VIEW_SUMMONER_INFO)
                } else {
                    showView(VIEW_LOOK_UP)
                }
                restoreSummonerInfo(savedInstanceState)
            }
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateHeaderOverlay()
            }
        })
        binding.otherMenuButton.setOnClickListener {
            if (!isAdded) return@setOnClickListener

            requireMainActivity().openDrawer()
        }
        // Clicks do nothing until a current game has been found; the dialog receives the region
        // name and the game info.
        binding.currentlyInGameView.setOnClickListener {
            if (inGameInfoResult != null) {
                val region = inGameInfoResult!!.region
                val info = inGameInfoResult!!.currentGameInfo

                val gameInProgressDialogFragment = GameInProgressDialogFragment()

                val args = Bundle()
                args.putString("region", region.name)
                args.putParcelable("current_game_info", info)
                gameInProgressDialogFragment.arguments = args
                childFragmentManager.commit {
                    add(gameInProgressDialogFragment, "cur_game")
                }
            }
        }

        // The assigned lambda recomputes the overlay only when the position it receives differs
        // from the last one recorded.
        layoutManager.h = { position: Int ->
            if (position != lastStickyHeaderPosition) {
                lastStickyHeaderPosition = position
                updateHeaderOverlay()
            }
        }

        // Only SUCCESS results update the favorite state; loading and error results are ignored.
        viewModel.currentState.observe(viewLifecycleOwner, Observer { resource ->
            if (resource.status == Resource.Status.SUCCESS) {
                adapter.setFavorite(resource.data as Boolean?)
            }
        })
    }

    /**
     * Fades the header overlay in while the header card scrolls away and toggles the currently-in-game badge.
     */
    private fun updateHeaderOverlay() {
        // Uses the first visible item: while it is the header (position 0), the overlay and menu
        // button alpha follow how far it has scrolled off, and below it the overlay stays at its
        // maximum.
        if (view == null) return

        val position = layoutManager.findFirstVisibleItemPosition()
        val firstChild = layoutManager.getChildAt(0)
        if (position < 0 || firstChild == null) return

        if (position == 0) {
            // This equals -top/height: a 400px header with top at -100 gives 0.25, so the overlay
            // alpha is 0.2 and the menu alpha 0.75.
            val scrolledFraction = 1 - (firstChild.height + firstChild.top).toFloat() / firstChild.height
            binding.overlayView.alpha = 0.8f * scrolledFraction
            binding.otherMenuButton.alpha = 1 - 1f * scrolledFraction
            binding.otherMenuButton.visibility = View.VISIBLE

            if (inGameInfoResult != null) {
                if (binding.currentlyInGameView.visibility == View.VISIBLE) {
                    // The badge hides above 0.7 and shows again only below 0.5, so small scrolls
                    // near one threshold do not make it flicker.
                    if (scrolledFraction > 0.7f) {
                        hideCurrentlyInGame()
                    }
                } else if (scrolledFraction < 0.5f) {
                    showCurrentlyInGame()
                }
            }
        } else {
            binding.overlayView.alpha = 0.8f
            binding.otherMenuButton.visibility = View.GONE
            hideCurrentlyInGame()
        }
    }

    private class LoadWithCallback(
        fragment: SummonerProfileFragment,
        private val targetUrl: String
    ) : Callback {
        /**
         * Picasso keeps this callback until the load ends, and a weak reference keeps it from
         * holding the fragment in memory.
         */
        private val fragmentWeakRef: WeakReference<SummonerProfileFragment> = WeakReference(fragment)

        override fun onSuccess() {
            val fragment = fragmentWeakRef.get()
            if (fragment == null || !fragment.isAdded) {
                return
            }

            fragment.measureHeader()
        }

        override fun onError(e: Exception) {
            Log.e(TAG, "Failed to load $targetUrl", e)
        }
    }

    /**
     * Cancels the pending collapse, measures the splash image within the screen bounds and sets
     * the header to its height minus 68dp. With a 600px image at density 2 the header becomes 600
     * - 136 = 464px.
     */
    private fun measureHeader() {
        binding.championFullImage.removeCallbacks(this.collapseHeader)

        val screenHeight: Int = DisplayUtils.getScreenHeight(requireContext())
        val widthSpec: Int = View.MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenWidth(requireContext()), View.MeasureSpec.AT_MOST)
        val heightSpec: Int = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST)

        binding.championFullImage.measure(widthSpec, heightSpec)
        adapter.setHeaderHeight((binding.championFullImage.measuredHeight - DisplayUtils.dpToPx(68f)).toInt())
    }

    /**
     * Saves the name and region that restoreSummonerInfo falls back to when there is no saved
     * state or arguments.
     */
    private fun bookmarkSummoner(info: SummonerInfo) {
        preferences.edit()
                .putString("bookmarked_summoner", info.name)
                .putString("bookmarked_summoner_region", info.region.name)
                .apply()
    }

    private fun startInGameCheck(summonerInfo: SummonerInfo) {
        // The previous check is cancelled and the badge hidden first, so a badge from an earlier
        // player cannot remain; if no game is found it stays hidden.
        checkIfInGameJob?.cancel()

        inGameInfoResult = null
        hideCurrentlyInGame()

        val region = summonerInfo.region

        checkIfInGameJob = lifecycleScope.launch {
            val currentGameInfo = viewModel.fetchCurrentGame(summonerInfo, region) ?: return@launch
            inGameInfoResult = GetInGameInfoResult(region, currentGameInfo)
            showCurrentlyInGame()
        }
    }

    /**
     * Order of sources: an in-memory profile, then the account id and region in saved state, then
     * fragment arguments by account id or name, then the bookmarked player.
     */
    private fun restoreSummonerInfo(savedInstanceState: Bundle?) {
        val info = summonerInfo
        if (info != null) {
            val viewTreeObserver = binding.recyclerView.viewTreeObserver
            // The rebind waits until the recycler is about to draw, so it happens after layout.
            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removing a listener from an observer that is no longer alive throws, so the
                    // listener is removed only while it is.
                    if (viewTreeObserver.isAlive) {
                        viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    bindSummonerInfo(info)
                    return true
                }
            })
            return
        }

        if (savedInstanceState != null) {
            val accountId = savedInstanceState.getString(SIS_ACCOUNT_ID)
            if (accountId != null) {
                sisAccountId = accountId
            }
            val regionName = savedInstanceState.getString(SIS_REGION)
            sisRegionName = regionName
            if (regionName != null && accountId != null) {
                lookupSummonerByAccountId(accountId, regionName)
                return
            }
        }

        val args = arguments
        if (args != null) {
            if (args.containsKey(ARG_ACCOUNT_ID)) {
                try {
                    val region = Region.valueOf(args.getString(ARG_REGION)!!)
                    lookupSummonerByAccountId(args.getString(ARG_ACCOUNT_ID)!!, region.name)
                    return
                } catch (e: Exception) {
                    Log.e(TAG, "", e)
                }
            } else if (args.containsKey(ARG_SUMMONER_NAME)) {
                try {
                    val region = Region.valueOf(args.getString(ARG_REGION)!!)
                    loadSummonerInfo(query = args.getString(ARG_SUMMONER_NAME), explicitRegion = region.name)
                    return
                } catch (e: Exception) {
                    Log.e(TAG, "", e)
                }
            }
            // Reached only when the arguments were absent or failed to parse; clearing them stops
            // later restores from retrying them.
            requireArguments().clear()
        }

        val bookmarkedSummoner = preferences.getString("bookmarked_summoner", null)
        if (bookmarkedSummoner != null) {
            lookupSummoner(bookmarkedSummoner, preferences.getString("bookmarked_summoner_region", currentRegion.name))
        }
    }

    fun fadeIn(view: View?) {
        if (view == null) return

        ViewCompat.animate(view).cancel()
        // A hidden view starts from alpha 0; a visible but partly faded view animates on from its
        // current alpha. The end action pins alpha at exactly 1.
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

    fun fadeOut(view: View?) {
        if (view == null) return

        ViewCompat.animate(view).cancel()
        // Hidden views are left alone. Visible ones fade out and become GONE, so they stop taking
        // up space.
        if (view.visibility == View.VISIBLE) {
            ViewCompat.animate(view)
                    .alpha(0f)
                    .withEndAction { view.visibility = View.GONE }
        }
    }

    fun showLookupView(clearText: Boolean) {
        // Every call builds a new controller on the same container after stopping the old one, so
        // listeners are attached afresh each time.
        summonerLookupController?.onStop()

        val controller = SummonerLookupController(binding.lookupSummonerContainer, requireActivity().componentName, lifecycleScope)
        summonerLookupController = controller
        controller.start()

        val updateRegion = { controller.setRegion(currentRegion) }
        controller.regionButton.setOnClickListener { anchor ->
            val popupMenu = PopupMenu(requireContext(), anchor)
            // The popup lists every Region except UNKNOWN. Choosing one changes currentRegion,
            // which later lookups without an explicit region also use.
            Region.values().filter { it != Region.UNKNOWN }.forEach { popupMenu.menu.add(it.name) }
            popupMenu.setOnMenuItemClickListener { item ->
                currentRegion = Region.valueOf(item.title.toString())
                updateRegion()
                true
            }
            popupMenu.show()
        }
        updateRegion()

        controller.setOnMenuClickListener(View.OnClickListener {
            if (isAdded) {
                requireMainActivity().openDrawer()
            }
        })
        controller.setSearchHandler(object : SummonerLookupController.SearchHandler {
            override fun onSearchByAccountId(accountId: String, regionName: String) {
                lookupSummonerByAccountId(accountId, regionName)
            }

            override fun onSearchByName(name: String, regionName: String?) {
                lookupSummoner(name, null)
            }

            override fun onLookupGameById() {
                LookupGameByIdDialogFragment().show(parentFragmentManager, "asdf")
            }
        })
        if (clearText) {
            controller.clearText()
        }

        var afterAnimateLookupAction = Runnable {
            if (isAdded) {
                controller.showKeyboard()
            }
        }
        // On the first lookup view only, after one second the region button is highlighted if the
        // panel is still mostly visible. The keyboard action is replaced with a no-op so the
        // keyboard does not cover the showcase.
        if (!hasSeenRegionDropdown) {
            // point out the region dropdown the first time the lookup view is shown
            binding.lookupSummonerContainer.postDelayed({
                if (isAdded && !hasSeenRegionDropdown &&
                        binding.lookupSummonerContainer.visibility == View.VISIBLE &&
                        binding.lookupSummonerContainer.alpha > 0.8f) {
                    DisplayUtils.hideKeyboard(activity)
                    val root = binding.root as ViewGroup
                    activeShowcaseView = ShowcaseView.Builder(requireActivity())
                            .setStyle(R.style.CustomShowcaseTheme)
                            .setTarget(ViewTarget(controller.regionButton))
                            .setContentTitle(R.string.choose_a_region)
                            .setContentText(R.string.choose_a_region_desc)
                            .withNewStyleShowcase()
                            .replaceEndButton(R.layout.custom_showcase_button)
                            .setParent(root, root.childCount)
                            .build()
                    hasSeenRegionDropdown = true
                    preferences.edit().putBoolean("has_seen_region_dropdown", true).apply()
                }
            }, 1000L)
            afterAnimateLookupAction = Runnable {}
        }

        binding.lookupSummonerContainer.visibility = View.VISIBLE
        binding.lookupSummonerContainer.alpha = 0f
        ViewCompat.animate(binding.lookupSummonerContainer)
                .alpha(1f)
                .withEndAction(afterAnimateLookupAction)
        // Tapping the panel's background goes back to the profile. showView(VIEW_LOOK_UP) removes
        // this listener again when there is no profile to return to.
        binding.lookupSummonerContainer.setOnClickListener {
            showView(VIEW_SUMMONER_INFO)
            DisplayUtils.hideKeyboard(activity)
        }
        controller.setOnDismissListener {
            showView(VIEW_SUMMONER_INFO)
        }
        controller.requestFocus()
    }

    /**
     * Simple view switcher: fades in the requested view and fades out the others.
     */
    fun showView(whichView: Int) {
        // Each of the three views is faded in when it is the requested one and faded out
        // otherwise, so an unknown value hides all three. VIEW_LOOK_UP also rebuilds the lookup
        // controller.
        if (whichView == VIEW_PROGRESS_BAR) {
            fadeIn(binding.progressBar)
        } else {
            fadeOut(binding.progressBar)
        }
        if (whichView == VIEW_LOOK_UP) {
            showLookupView(true)
            binding.lookupSummonerContainer.setOnClickListener(null)
        } else {
            fadeOut(binding.lookupSummonerContainer)
        }
        if (whichView == VIEW_SUMMONER_INFO) {
            fadeIn(binding.summonerInfoContainer)
        } else {
            fadeOut(binding.summonerInfoContainer)
        }
    }

    fun showCurrentlyInGame() {
        if (!isAdded) return
        if (!isBindingAvailable()) return
        // The latch is set before the visibility check, so a badge that is already fully visible
        // still counts as showing.
        if (showingCurrentlyInGame) return

        showingCurrentlyInGame = true
        hidingCurrentlyInGame = false

        ViewCompat.animate(binding.currentlyInGameView).cancel()
        if (binding.currentlyInGameView.visibility == View.VISIBLE && binding.currentlyInGameView.alpha == 1f) {
            return
        }

        binding.currentlyInGameText.visibility = View.VISIBLE
        ViewCompat.animate(binding.currentlyInGameText)
                .alpha(1f)
                .translationX(0f)

        // The badge slides in from its own width off to the right while fading in. partialHide is
        // rescheduled, so it hides again three seconds after the last show.
        binding.currentlyInGameView.translationX = binding.currentlyInGameView.width.toFloat()
        ViewCompat.animate(binding.currentlyInGameView)
                .withStartAction {
                    if (!isBindingAvailable()) return@withStartAction
                    binding.currentlyInGameView.visibility = View.VISIBLE
                    binding.currentlyInGameView.alpha = 0f
                }
                .alpha(1f)
                .translationX(0f)

        binding.currentlyInGameView.removeCallbacks(partialHide)
        binding.currentlyInGameView.postDelayed(partialHide, AUTO_HIDE_TEXT_DELAY_MS)
    }

    fun hideCurrentlyInGame() {
        if (!isBindingAvailable()) return
        if (hidingCurrentlyInGame) return
        // A badge that is not visible needs no hide animation, and the latch is left untouched.
        if (binding.currentlyInGameView.visibility != View.VISIBLE) return

        hidingCurrentlyInGame = true
        showingCurrentlyInGame = false

        ViewCompat.animate(binding.currentlyInGameView).cancel()
        ViewCompat.animate(binding.currentlyInGameView)
                .withEndAction {
                    if (!isBindingAvailable()) return@withEndAction
                    // INVISIBLE keeps the badge's layout space, unlike fadeOut, which sets GONE.
                    // The pending auto-hide is also cancelled.
                    binding.currentlyInGameView.visibility = View.INVISIBLE
                }
                .alpha(0f)

        binding.currentlyInGameView.removeCallbacks(partialHide)
    }

    private fun showPage(page: SummonerPage) {
        val headerPos = layoutManager.findFirstVisibleItemPosition()
        val adapter = adapter

        // A list scrolled past item 3 jumps back to 3 before the page changes.
        if (headerPos > 3) {
            layoutManager.scrollToPosition(3)
        }

        when (page) {
            SummonerPage.RECENT_GAMES -> {
                adapter.setRecentGames(summonerInfo!!.recentGamesV3)
                adapter.updatePage(SummonerPage.RECENT_GAMES, false, false)
            }
            SummonerPage.CHAMPIONS -> {
                // Champion stats are fetched only on the first visit; after that the stored
                // rankedStats are shown directly.
                val isLoading = adapter.rankedStats == null
                adapter.setProgress(false, -1f)
                adapter.updatePage(SummonerPage.CHAMPIONS, isLoading, false)
                if (isLoading) {
                    loadStats(false)
                }
            }
        }
    }

    private fun showChampionChanges() {
        if (!isAdded) return

        val fragmentManager = parentFragmentManager
        // Requires a loaded profile; the new fragment gets the region name and account id as
        // arguments.
        val region = summonerInfo!!.region
        val accountId = summonerInfo!!.accountId

        val championChangesFragment = ChampionChangesFragment()
        val args = Bundle()
        args.putString("ARG_REGION", region.name)
        args.putString("ARG_ACCOUNT_ID", accountId)
        championChangesFragment.arguments = args

        fragmentManager.commit {
            setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out)
            replace(R.id.content, championChangesFragment, "ranked_stats")
            addToBackStack(null)
        }
    }

    fun lookupSummoner(query: String, explicitRegion: String?) {
        loadSummonerInfo(null, query, explicitRegion, false, false)
    }

    fun lookupSummonerByAccountId(accountId: String, explicitRegion: String?) {
        loadSummonerInfo(accountId, explicitRegion = explicitRegion, force = false, offline = false)
    }

    /**
     * Resets the adapter to recent games, works out the region, logs an analytics event and picks
     * a cache key and URL. It then starts a new loader and shows the progress bar; the result
     * arrives in onLoadedListener.
     */
    fun loadSummonerInfo(
            accountId: String? = null,
            query: String? = null,
            explicitRegion: String?,
            force: Boolean = false,
            offline: Boolean = false
    ) {
        if (!isAdded) return

        adapter.updatePage(SummonerPage.RECENT_GAMES, false, false)
        adapter.setChampionStats(null)

        // An explicit name must be a Region constant; UNKNOWN falls back to currentRegion.
        val region = if (explicitRegion != null) {
            val explicit = Region.valueOf(explicitRegion)
            if (explicit == Region.UNKNOWN) currentRegion else explicit
        } else {
            currentRegion
        }

        val analyticsParams = Bundle()
        analyticsParams.putString("query", query)
        analyticsParams.putString("account_id", accountId)
        analyticsParams.putString("explicit_region", region.name)
        analyticsParams.putString("region", currentRegion.getName())
        firebaseAnalytics.logEvent("summoner_search", analyticsParams)

        // Lookups by account id and by name use different cache keys, so the same player can be
        // cached under both.
        val cacheKey = if (accountId == null) {
            SummonerLookupUtils.getCacheKeyByName(query, region.name)
        } else {
            SummonerLookupUtils.getCacheKeyByAccountId(accountId, region.name)
        }

        val url: String
        if (accountId == null) {
            // With neither an account id nor a name there is nothing to look up, so the error is
            // recorded and no loader starts.
            if (query == null) {
                FirebaseCrashlytics.getInstance().recordException(RuntimeException())
                return
            }
            url = ApiUrls.getSummonerInfoUrl(query, region, force)
        } else {
            url = String.format(Locale.US, "http://summoner-api.example/api3/get-summoner-info?a=%s&r=%s&force=%d",
                    accountId, region.getName(), if (force) 1 else 0)
        }

        // cancel any lookup that is still running
        summonerLookupLoader?.cancel()

        val webAdapter = SummonerInfoWebAdapter()
        webAdapter.setLookupParams(accountId, query, explicitRegion)
        if (offline) {
            webAdapter.setOfflineMode()
        }

        val loader = WebsiteAdapterLoader()
        // Results are cached only on disk; force and offline are passed to load to control use of
        // that cache and of the network.
        loader.setCacheInMemory(false)
        loader.setDiskCache(diskCache)
        loader.addAdapter(webAdapter, url, cacheKey, 1000L, true)
        loader.setOnLoadedListener(onLoadedListener)
        loader.setAutoRetry(false)
        loader.load(force, offline)
        summonerLookupLoader = loader

        DisplayUtils.hideKeyboard(activity)
        showView(VIEW_PROGRESS_BAR)
    }

    private fun refreshSummoner() {
        val info = summonerInfo ?: return
        // force = true makes the URL and the loader bypass cached data for the same account and
        // region.
        loadSummonerInfo(info.accountId, null, info.region.name, true)
    }

    /**
     * Requires a view. The adapter's return value decides whether to switch to the profile view.
     * Saved match pages, the header splash and saved scroll state are each applied once.
     */
    private fun bindSummonerInfo(info: SummonerInfo) {
        if (view == null) {
            Log.e(TAG, "loadWith() failed")
            return
        }

        viewModel.setSummonerAndCheckFavorite(info)

        Log.e(TAG, "loadWith() Binding summonerInfo to views")

        val arg = adapter.updateSummonerInfo(info)
        if (savedMatchRefs != null) {
            adapter.addMatches(savedMatchRefs!!)
            savedMatchRefs = null
        }

        if (isOfflineMode) {
            adapter.setOfflineMode(dateDataFetched)
        } else {
            adapter.setOnlineMode()
        }

        // set background based on top champ
        val topChampions = info.topChampionStats ?: emptyList()

        // The collapse is posted before the splash load starts, so a profile with no top champion
        // or an unknown champion ends up with the collapsed header.
        binding.championFullImage.postDelayed(collapseHeader, 250)
        if (topChampions.isNotEmpty()) {
            val topChampion = topChampions[0]
            val champion = championLibrary.get(topChampion.id)
            if (champion != null) {
                val imgUrl = String.format(Locale.US, "http://ddragon.leagueoflegends.com/cdn/img/champion/splash/%s_%d.jpg", champion.name, 0)
                binding.championFullImage.setImageDrawable(null)
                Picasso.get().load(imgUrl).into(binding.championFullImage, LoadWithCallback(this, imgUrl))
            } else {
                binding.championFullImage.setImageDrawable(null)
            }
        } else {
            binding.championFullImage.setImageDrawable(null)
        }

        if (arg) {
            showView(VIEW_SUMMONER_INFO)
        }

        // The layout state is restored after the adapter data is in place, so it has items to
        // scroll to.
        if (oldRecyclerLayoutState != null) {
            val layoutManager: RecyclerView.LayoutManager? = binding.recyclerView.layoutManager
            layoutManager?.onRestoreInstanceState(oldRecyclerLayoutState)
            oldRecyclerLayoutState = null
        }
    }

    /**
     * Needs a loaded profile. A stats thread that is still running is cancelled, and the result is
     * posted to the main thread and dropped if the fragment has been detached.
     */
    fun loadStats(force: Boolean) {
        val info = summonerInfo ?: return

        pageLoaderThread?.cancel()

        val thread = GetRankedStatsThread(info.accountId, info.region, force) { result ->
            handler.post {
                if (!isAdded) return@post
                adapter.setChampionStats(result)
            }
        }
        thread.start()
        pageLoaderThread = thread
    }

    /**
     * Back is consumed in this order: a showing showcase, then a lookup panel open over a profile,
     * then a pop when the entry below the top is this profile or match details. Otherwise false
     * passes it on.
     */
    override fun onBackPressed(): Boolean {
        if (!isAdded) {
            return true
        }

        val showcaseView = activeShowcaseView
        if (showcaseView != null && showcaseView.isShowing) {
            showcaseView.hide()
            activeShowcaseView = null
            return true
        }

        if (binding.lookupSummonerContainer.visibility == View.VISIBLE &&
                binding.summonerInfoContainer.visibility == View.VISIBLE) {
            summonerLookupController?.clearFocus()
            fadeOut(binding.lookupSummonerContainer)
            return true
        }

        val fragmentManager = parentFragmentManager
        val backStackEntryCount = fragmentManager.backStackEntryCount
        if (backStackEntryCount >= 2) {
            val entry = fragmentManager.getBackStackEntryAt(backStackEntryCount - 2)
            if (DisplayUtils.isEqual(entry.name, FRAGMENT_TAG_NAME) ||
                    DisplayUtils.isEqual(entry.name, "MatchDetailsFragment")) {
                fragmentManager.popBackStack()
                return true
            }
        }
        return false
    }

    /**
     * Pairs the region that was queried with the game found in it, for the badge click dialog.
     */
    class GetInGameInfoResult(val region: Region, val currentGameInfo: CurrentGameInfo)

    /**
     * Item animator that runs no item animations.
     */
    private class ItemAnimator : SimpleItemAnimator() {
        /**
         * Every animate call returns false, so RecyclerView applies changes at once, and isRunning
         * reports idle.
         */
        override fun runPendingAnimations() {
        }

        override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
            return false
        }

        override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
            return false
        }

        override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
            return false
        }

        override fun animateChange(oldHolder: RecyclerView.ViewHolder,
                                   newHolder: RecyclerView.ViewHolder,
                                   fromLeft: Int,
                                   fromTop: Int,
                                   toLeft: Int,
                                   toTop: Int): Boolean {
            return false
        }

        override fun onAnimationFinished(holder: RecyclerView.ViewHolder) {
        }

        override fun endAnimation(holder: RecyclerView.ViewHolder) {
        }

        override fun endAnimations() {
        }

        override fun isRunning(): Boolean {
            return false
        }
    }
}
