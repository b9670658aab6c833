package com.dormetec.fenteria.champion_builds.fragments

import app.settings.AppPreferences
import app.ui3.FreeChampionStore
import app.ui3.ValueResult
import app.ui3.StateHolder
import app.ui3.DensityUtils
import androidx.viewpager2.widget.MarginPageTransformer
import app.champion.ui.ChampionPageChangeListener
import app.champion.ui.SelectionViewModel
import app.champion.ui.TabbedFragmentRefresher
import app.champion.ui.ChampionTabsRefresher
import app.champion.ui.ChampionMenuProvider
import app.champion.ui.UpdateCheckCallback
import app.ui4.TabPagerAdapter
import app.ui4.NavItem
import app.work.AppStorage
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.dormetec.fenteria.R
import com.dormetec.fenteria.champion_builds.CggData
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.premium.PremiumStatus
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import org.threeten.bp.Duration
import javax.inject.Inject
import builds.ChampionBuildsViewModel
import app.build.ui.ChampionNavArgs
import app.build.ui.FavoritesStore
import app.champions.ChampionInfo2
import app.champions.ChampionRepository
import app.ui.binding.ChampionTabbedBinding
import app.ui.FabController
import base.BackPressHandler
import reporting.ErrorReporter
import tabs.PagerTabsMediator
import app.util3.MathUtils

@AndroidEntryPoint
class ChampionTabbedFragment : Hilt_ChampionTabbedFragment<ChampionTabbedBinding>(), BackPressHandler {

    /**
     * Arguments come from the navigation graph; onCreate copies championId, sharedElementName and
     * startPageId out of them once.
     */
    private val navArgs: ChampionNavArgs by navArgs()
    var championId: Int = 0
        private set
    var sourceName: String? = null
    private var requestedTab: Int = 0
    /**
     * Stays -1 unless onViewCreated adds a page whose id equals requestedTab; with requestedTab 0
     * (a placeholder id) it never matches, so the pager opens on the home tab instead.
     */
    private var requestedTabIndex: Int = -1  // Index in the adapter for the requested tab
    /**
     * Taken from instanceCount in onCreate, so the first instance created in the process gets 0,
     * the next 1, and so on.
     */
    var instanceIndex: Int = 0
    val refreshListener = UpdateCheckCallback(this, 1)

    /** Set once an update of the build data was seen for three days (UpdateCheckCallback). */
    var loaded = false
    /**
     * Read-only view of loaded; both report the same flag.
     */
    val updateAvailable: Boolean get() = loaded
    val updateCallbacks = ArrayList<UpdateCheckCallback>()

    var championBuilds: ChampionInfo2? = null

    @Inject
    lateinit var favouritesManager: FavoritesStore

    @Inject
    lateinit var mainPreferences: FreeChampionStore

    @Inject
    lateinit var libraryManager: LibraryManager

    @Inject
    lateinit var championLibrary: ChampionRepository

    private val viewModel: ChampionBuildsViewModel by viewModels()

    val activityViewModel: SelectionViewModel by activityViewModels()

    fun getBuildsViewModel(): ChampionBuildsViewModel = viewModel
    /**
     * Both accessors return the same view model; the JvmName annotation gives this property getter
     * a JVM name that does not clash with getBuildsViewModel().
     */
    @get:JvmName("buildsViewModel")
    val buildsViewModel: ChampionBuildsViewModel get() = viewModel

    /** A tab calls this once its list is set up: the current page is sent again, so a tab that is shown refreshes. */
    fun onContentReady() {
        // Posting to the main looper runs the refresh after the current message finishes, not
        // inside the caller's call stack.
        mMainHandler.post(ChampionTabsRefresher(this, 0))
    }

    val pageChangeCallback = ChampionPageChangeListener(this)

    private var tabLayout: TabLayout? = null
    var favouriteMenuItem: MenuItem? = null
    var searchMenuItem: MenuItem? = null
    var searchAdapter: champion.ChampionSearchAdapter? = null
    var fabController: FabController? = null

    fun updateFavouriteIcon() {
        favouriteMenuItem?.setIcon(
            if (favouritesManager.isFavorite(championId))
                R.drawable.ic_build_favourite
            else
                R.drawable.ic_build_favourite_border
        )
    }

    lateinit var mMainHandler: Handler
    lateinit var fragmentOrder: ArrayList<Int>
    /**
     * Exposed as a plain field for Java callers; onDetach cancels whatever loader is stored here.
     */
    @JvmField var websiteLoader: WebsiteAdapterLoader? = null

    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Set when the fragment is created.
     */
    @JvmField var startTimeMillis: Long = 0

    private var isRestored: Boolean = false
    private val pendingItems = ArrayList<Any>()

    // Track index of ChampionHomeFragment for default selection
    private var homeTabIndex: Int = -1

    /** A page of the pager: its id (the index in pageTypes), tab title and fragment class. */
    class PageType(val index: Int, val titleRes: Int, val fragmentClass: Class<*>)

    /** True between onCreateView and onPause. */
    var isActive = false

    /**
     * False before attach or after the binding is gone; handleBackPressed checks it before
     * touching the view pager.
     */
    fun isUiReady(): Boolean = isAdded && hasBinding()

    companion object {

        // Shared by every instance in the process and never decremented, so it counts creations,
        // not live fragments.
        var instanceCount = 0

        // The array index is the page id used in saved page orders. Ids 0 and 2 are null and are
        // skipped when pages are built, which leaves seven real page types.
        val pageTypes: Array<PageType?> = arrayOf(
            null,  // 0: placeholder
            PageType(1, R.string.home, ChampionHomeFragment::class.java),
            null,  // 2: placeholder
            PageType(3, R.string.builds, ProbuildsFragment::class.java),
            PageType(4, R.string.guides, GuidesFragment::class.java),
            PageType(5, R.string.counters, CountersFragment::class.java),
            PageType(6, R.string.matchups, MatchupsFragment::class.java),
            PageType(7, R.string.my_guides, MyBuildsFragment::class.java),
            PageType(8, R.string.other_builds, OtherBuildsFragment::class.java)
        )

        // In title order this is home, builds, other builds, guides, matchups, counters, my
        // guides; it is used when no order was saved.
        val defaultPageOrder = intArrayOf(1, 3, 8, 4, 6, 5, 7)

        @JvmStatic
        fun deliverResult(adapter: WebsiteAdapter, stateHolder: StateHolder<*>) {
            // An errorCode of -1 means success and the adapter's result is delivered; any other
            // code is wrapped in a WebsiteAdapterException as the holder's error.
            if (adapter.errorCode == -1) {
                stateHolder.setSuccess(adapter.result())
            } else {
                stateHolder.setError(WebsiteAdapterException(adapter.errorCode))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        injectFragment()
        startTimeMillis = System.currentTimeMillis()

        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())

        mMainHandler = Handler(Looper.getMainLooper())

        // Saved page order: "<key>_size" plus one "<key>_<i>" entry per page
        val key = mainPreferences.context.getString(R.string.page_order_key)
        // -1 means no order was ever saved. A saved size of 0 gives an empty order, which produces
        // no pages in onViewCreated.
        val size = mainPreferences.prefs.getInt(key + "_size", -1)
        val array: IntArray
        if (size != -1) {
            // A missing entry reads as -1, and onViewCreated drops it with its range check.
            array = IntArray(size) { i -> mainPreferences.prefs.getInt("${key}_$i", -1) }
        } else {
            array = defaultPageOrder
        }

        fragmentOrder = ArrayList<Int>(array.size).also { dest ->
            for (item in array) dest.add(item)
        }

        val args = navArgs
        championId = args.championId
        sourceName = args.sharedElementName
        requestedTab = args.startPageId

        // Load champion info
        championBuilds = championLibrary.getChampion(championId)

        // Tags crash reports with the champion being viewed.
        ErrorReporter.getInstance().setKey("champ_id", championId.toString())

        firebaseAnalytics.logEvent(
            "view_item",
            Bundle().apply { putInt("champ_id", championId) }
        )

        // If any of the four build results is not done yet, one refresh is posted. With no
        // champion info, nothing is loaded here.
        if (championBuilds != null) {
            var needLoad = false
            val vm = getBuildsViewModel()
            val result0 = vm.cggBuilds
            if (!result0.isDone) {
                needLoad = true
            } else {
                val result1 = vm.probuilds
                if (!result1.isDone) {
                    needLoad = true
                } else {
                    val result2 = vm.mobafireBuilds
                    if (!result2.isDone) {
                        needLoad = true
                    } else {
                        val result3 = vm.otherBuilds
                        if (!result3.isDone) {
                            needLoad = true
                        }
                    }
                }
            }
            if (needLoad) {
                // A zero delay still defers the refresh until after onCreate returns.
                mMainHandler.postDelayed(TabbedFragmentRefresher(this, false, false, false), 0)
            }
        }

        // Move transitions are set only when the caller passed a shared element name.
        if (sourceName != null) {
            sharedElementEnterTransition = androidx.transition.TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
            sharedElementReturnTransition = androidx.transition.TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
        }

        // Increment instance count
        instanceIndex = instanceCount++
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val selection = activityViewModel
        // Resets both selection values in the activity-scoped view model, which outlives this
        // fragment, so a new tabbed screen starts with nothing selected.
        selection.selectedIndex.value = -1
        selection.lastIndex.value = -1

        isActive = true

        val rootView = inflater.inflate(R.layout.champion_tabbed, container, false)
        // The layout's root must be the ViewPager2 itself; any other root fails this cast with a
        // ClassCastException.
        val viewPager = rootView as ViewPager2
        val binding = ChampionTabbedBinding(viewPager, viewPager)
        setBinding(binding)
        return requireBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Returns early without arguments; otherwise the argument bundle keeps a load delay of 0.
        val args = arguments ?: return
        args.putInt("EXTRA_LOAD_DELAY", 0)
    }

    override fun onDestroyView() {
        // Stop the view-time stopwatch
        val stopwatch = getBuildsViewModel().stopwatch
        val now = System.currentTimeMillis()
        // Stops the stopwatch started in onViewCreated. A negative difference, for example after
        // the clock moved back, is stored as 0, and startMillis is cleared so it is not counted
        // twice.
        val start = stopwatch.startMillis as Long?
        if (start != null) {
            val elapsed = now - start
            stopwatch.elapsedMillis = if (elapsed < 0L) 0L else elapsed
            stopwatch.startMillis = null
        }
        fabController?.clearIfOwnerMatches(this)
        // Runs before super.onDestroyView while the binding is still available; the callback was
        // registered in onViewCreated.
        requireBinding().viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        // The tab layout belongs to the activity, so only the reference is dropped.
        tabLayout = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Cancels a pending website load once the fragment leaves its activity.
        websiteLoader?.cancel()
    }

    override fun onPause() {
        super.onPause()
        isActive = false
    }

    /**
     * Returns "" while the pager has no TabPagerAdapter; otherwise gives the simple class name of
     * the page being shown.
     */
    fun currentFragmentName(): String {
        val adapter = requireBinding().viewPager.adapter as? TabPagerAdapter
            ?: return ""
        val currentItem = requireBinding().viewPager.currentItem
        return (adapter.items[currentItem] as NavItem).clazz.simpleName
    }

    override fun onResume() {
        super.onResume()

        (requireActivity() as MainActivity).showTabLayout()
    }

    override fun handleBackPressed(): Boolean {
        // Returning false lets the activity handle back when the fragment is not attached or has
        // no binding.
        if (!isUiReady()) return false

        // 1. Collapse the search action view if it is expanded
        searchMenuItem?.let { item ->
            item.collapseActionView()
            // Collapsing the expanded search view uses up this back press; the reference is
            // cleared so the next press goes on to the pages.
            searchMenuItem = null
            return true
        }

        // 2. Give current sub-fragment first chance to handle back
        val fragment = AppStorage.findCurrentFragment(
            requireBinding().viewPager,
            childFragmentManager
        )
        // The visible page gets the next chance; if it handles the press, nothing below runs.
        if (fragment is BackPressHandler && (fragment as BackPressHandler).handleBackPressed()) {
            return true
        }

        // 3. Interstitial pacing, driven by a counter that grows at most once a day
        if (!PremiumStatus.isPremium()) {
            // Only stored modes 5 and 6 enable this block; the default of 1 skips it.
            val mode = AppPreferences.preferences.getInt("aaaa_dddd", 1)
            if (mode == 5 || mode == 6) {
                val lastTimestamp = AppPreferences.preferences.getLong("aaaa_eeee_ts", 0L)
                // Once the stored timestamp is more than a day old, the counter goes up by one.
                if (System.currentTimeMillis() - lastTimestamp > Duration.ofDays(1L).toMillis()) {
                    val increased = AppPreferences.preferences.getInt("aaaa_eeee", 0) + 1
                    AppPreferences.preferences.edit().putInt("aaaa_eeee", increased).apply()
                }

                val counter = AppPreferences.preferences.getInt("aaaa_eeee", 0)
                // A positive counter is spent, one per back press, instead of showing an ad.
                // Example: counter 0 and a timestamp older than a day, so it becomes 1, is read as
                // 1 here and is set back to 0, with no ad this time.
                if (counter > 0) {
                    AppPreferences.preferences.edit().putInt("aaaa_eeee", counter - 1).apply()
                } else {
                    val stopwatch = getBuildsViewModel().stopwatch
                    // While the stopwatch is running, elapsedMillis becomes the time since its
                    // last start and the stopwatch restarts at once. The value replaces the old
                    // one and does not add to it.
                    if (stopwatch.startMillis as Long? != null) {
                        val now = System.currentTimeMillis()
                        val start = stopwatch.startMillis as Long?
                        if (start != null) {
                            val elapsed = now - start
                            stopwatch.elapsedMillis = if (elapsed >= 0L) elapsed else 0L
                            stopwatch.startMillis = null
                        }
                        stopwatch.startMillis = System.currentTimeMillis()
                    }

                    // The interstitial shows only after more than 30 seconds since the stopwatch
                    // last started. Either way false is returned, so back navigation continues.
                    if (stopwatch.elapsedMillis > Duration.ofSeconds(30L).toMillis()) {
                        val mainActivity = requireActivity() as MainActivity
                        mainActivity.interstitialHolder?.show(mainActivity, "main_activity")
                    }
                }
            }
        }

        return false
    }

    override fun onStop() {
        (requireActivity() as MainActivity).hideTabLayout()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mainActivity = activity as MainActivity

        // championBuilds!! throws if the repository returned no champion for this id in onCreate.
        MathUtils.setupToolbar(
            this,
            championBuilds!!.name,
            true,
            elevation = 21
        )

        // Get shared views from MainActivity
        fabController = mainActivity.fabController
        tabLayout = mainActivity.tabLayout

        val order = fragmentOrder
        val adapter = TabPagerAdapter(
            requireContext(),
            childFragmentManager,
            viewLifecycleOwner.lifecycle
        )

        // Add each known page once, in the saved order
        val addedPages = ArrayList<Int>(order.size)
        var pageIndex = 0
        for (pageId in order) {
            // Ids outside the array (such as -1 from a missing saved entry), placeholder ids and
            // repeated ids are skipped. Example: a saved order 3,1,3 adds builds as page 0 and
            // home as page 1, sets homeTabIndex to 1 and skips the second 3.
            if (pageId >= 0 && pageId < pageTypes.size) {
                val pageType = pageTypes[pageId]
                if (pageType == null || addedPages.contains(pageId)) {
                    continue
                }
                addedPages.add(pageId)
                val title = getString(pageType.titleRes)
                val pageArgs = Bundle()
                // Each page receives its position in the pager, not its page id.
                pageArgs.putInt("ARG_PAGE_INDEX", pageIndex)
                adapter.addFragment(pageType.fragmentClass as Class<*>, title, pageArgs)
                if (pageId == 1) {
                    homeTabIndex = pageIndex
                }
                if (pageId == requestedTab) {
                    requestedTabIndex = pageIndex
                }
                pageIndex++
            }
        }
        // The stored order now holds only the ids that became pages, in pager order.
        fragmentOrder = addedPages

        // Attach the pager to the tab layout only once
        tabLayout?.let { tl ->
            val pager = requireBinding().viewPager
            // A pager that already has an adapter is left as it is, so the adapter, transformer,
            // mediator and callback are set up only once per pager.
            if (pager.adapter == null) {
                val ctx = requireContext()
                pager.adapter = adapter
                pager.setPageTransformer(
                    MarginPageTransformer(
                        (DensityUtils.dpToPx(16f)).toInt()
                    )
                )
                // Ten pages on each side is more than the seven page types that can exist, so
                // every page stays alive once created.
                pager.setOffscreenPageLimit(10)
                // 0 is TabLayout's scrollable tab mode.
                tl.setTabMode(0)
                val mediator = PagerTabsMediator(
                    tl,
                    pager,
                    adapter
                )
                mediator.attach()
                // The requested page wins, then the home page; if neither was added, the pager
                // stays on page 0.
                if (requestedTabIndex != -1) {
                    pager.setCurrentItem(requestedTabIndex)
                } else if (homeTabIndex != -1) {
                    pager.setCurrentItem(homeTabIndex)
                }
                pager.registerOnPageChangeCallback(pageChangeCallback)
            }
        }

        requireBinding().root.setNestedScrollingEnabled(false)
        applyInitialToolbarOffset()
        // Start the view-time stopwatch
        getBuildsViewModel().stopwatch.startMillis = System.currentTimeMillis()

        bindToolbarLifecycle(ChampionMenuProvider(this, mainActivity))
        bindViewPager2(requireBinding().viewPager)
    }

    fun isNetworkAvailable(): Boolean {
        // Returns false when the fragment is not attached to a context.
        val context = context ?: return false
        val preferences = mainPreferences
        val key = preferences.context.getString(R.string.networkPolicy_key)
        // The policy is stored as a string, and a missing value counts as "0". A non-numeric
        // string makes Integer.valueOf throw NumberFormatException.
        val value = Integer.valueOf(preferences.prefs.getString(key, "0") ?: "0")
        when (value) {
            // Policy 0 reports the device's active network, policy 1 always reports available, and
            // any other value reports unavailable.
            0 -> {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                        as ConnectivityManager
                val info = cm.activeNetworkInfo
                return info != null && info.isConnectedOrConnecting
            }

            1 -> {
                return true
            }

            else -> {
                return false
            }
        }
    }
    fun requestReload() {
        // Posted like the refresh in onCreate, but with different flags.
        mMainHandler.postDelayed(TabbedFragmentRefresher(this, false, true, true), 0)
    }

    fun selectMyBuildsTab() {
        val pagerAdapter = requireBinding().viewPager.adapter as? TabPagerAdapter
            ?: return
        // The lookup is by class name; a negative index means the saved order has no my guides
        // page, and the current page is kept.
        val index = pagerAdapter.indexOfFragment(MyBuildsFragment::class.java.name)
        if (index >= 0) {
            requireBinding().viewPager.setCurrentItem(index)
        }
    }

    fun setCggSetting(setting: Int) {
        val holder = getBuildsViewModel().cggBuilds
        // Does nothing until the CGG result is done and holds non-null CggData.
        if (!holder.isDone) return
        val success = holder.getState() as? ValueResult ?: return
        val data = success.value as CggData? ?: return
        // The holder gets a new copy only when the role actually changes, so setting the same role
        // again sends no update.
        if (data.curRole != setting) {
            holder.setSuccess(data.copy(curRole = setting))
        }
    }
}
