/*
 * Shows one champion's detail screen as a pager of tab fragments. onCreate reads the champion id
 * and launch options from the arguments, looks the champion up in the shared library, and starts a
 * delayed data load into the fragment-scoped ChampionViewModel when any of the four main states is
 * not yet loaded. onViewCreated builds the pages from a tab order kept in preferences, attaches
 * them to the activity's TabLayout, and reports the selected and previously selected positions
 * through the activity-scoped PageViewModel. The menu refreshes the data, toggles the champion as
 * a favourite, and fills a champion search grid inside the activity. deliverResult turns a
 * finished WebsiteAdapter into a success or error state on a StateHolder.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.MainActivity
import com.dormetec.fenteria.champions_screen.ChampionsFragment
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.view.ViewPagerAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.core.shared.FavouritesManager
import app.core.shared.champion.ChampionData
import app.core.shared.champion.ChampionViewModel
import app.core.shared.champion.details.ChampionLoadCallback
import app.core.shared.champion.details.PageViewModel
import app.core.shared.champion.details.SearchCallback
import app.core.shared.champion.details.TabTitleConfigurator
import app.core.shared.common.TabItem
import app.core.shared.common.base.BaseBindingFragment
import app.core.shared.common.base.DialogListener
import app.core.shared.common.base.TabTitleProvider
import app.core.shared.common.dialog.MessageDialogFragment
import services.AppServices
import app.core.shared.data.ChampionInfo
import app.core.shared.data.ChampionLibrary
import app.core.shared.databinding.FragmentChampionBinding
import app.core.shared.search.SearchAdapter
import app.settings.AppPreferences
import app.shared.core.util.DisplayUtils
import app.core.shared.util.LoadState
import app.core.shared.util.StateHolder
import app.core.shared.util.UpdateChecker
import helpers.ui.attachToLifecycle
import helpers.ui.findCurrentFragment
import helpers.ui.getColorFromAttr
import helpers.ui.getColorFromTheme
import java.util.Locale
import kotlin.math.floor
import kotlin.math.max

/**
 * A host can ask for the current page's title and pass back presses on through TabTitleProvider.
 * The host activity must be a MainActivity, because onViewCreated casts to it without a check.
 */
class ChampionFragment : BaseBindingFragment<FragmentChampionBinding>(),
    TabTitleProvider, DialogListener {
    /**
     * Set to true only by updateListener, and only once the stored first sighting of an update is
     * more than three days old.
     */
    private var updateAvailable = false
    private var updateFlag = false
    private val updateListeners =
        ArrayList<UpdateChecker.UpdateListener>()
    /**
     * A false flag is ignored. The first true sighting stores the flag, the time and 503. Later
     * sightings do nothing until the wait has passed; after that, each one notifies every entry in
     * updateListeners. Example: first seen at T, seen again at T plus two days, nothing happens;
     * seen at T plus four days, the listeners are told.
     */
    private val updateListener = UpdateChecker.UpdateListener { newFlag: Boolean, newVersionName: String ->
        if (!newFlag) {
            return@UpdateListener
        }

        val hasPreviousUpdate = preferences.getBoolean(PREF_HAS_UPDATE, false)
        // If no timestamp is stored, the Long.MAX_VALUE default makes now minus it negative, so
        // the three-day test fails.
        val previousUpdateTs = preferences.getLong(PREF_HAS_UPDATE_TS, Long.MAX_VALUE)
        val now = System.currentTimeMillis()

        // show update if 3 days have passed since first check
        if (hasPreviousUpdate && now - previousUpdateTs > 3L * 24 * 60 * 60 * 1000
            && preferences.getInt(PREF_CURRENT_VERSION_CODE, 0) == 503
        ) {
            updateAvailable = true
            for (l in updateListeners) {
                l.onUpdateChecked(true, newVersionName)
            }
        } else if (!hasPreviousUpdate || preferences.getInt(PREF_CURRENT_VERSION_CODE, 0) != 503) {
            // The first sighting, or a state stored by another version, stores the flag, the
            // current time and 503. This starts the wait.
            preferences.edit()
                .putBoolean(PREF_HAS_UPDATE, true)
                .putLong(PREF_HAS_UPDATE_TS, now)
                .putInt(PREF_CURRENT_VERSION_CODE, 503)
                .apply()
        }
    }

    /**
     * Both are taken from AppServices in init, when the fragment is constructed, so the services
     * must already be set up by then.
     */
    private val championRepository: ChampionLibrary
    private val favouritesManager: FavouritesManager

    init {
        val services = AppServices.GlobalsConfig.getServices()
        championRepository = services.championLibrary
        favouritesManager = services.favouritesManager
    }

    /**
     * Belongs to this fragment. pageViewModel is scoped to the activity, so other fragments of the
     * same activity can read the page and tab indices that this fragment writes.
     */
    val viewModel: ChampionViewModel by viewModels()
    private val pageViewModel: PageViewModel by activityViewModels()
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var animator: ValueAnimator? = null

    /**
     * Reset each time a load actually starts inside loadChampionData.
     */
    private var startTime: Long = 0

    private var searchMenuItem: MenuItem? = null
    private var favouriteItem: MenuItem? = null

    private var tabLayout: TabLayout? = null
    private var fab: FloatingActionButton? = null

    private lateinit var searchRecyclerView: RecyclerView
    private var searchAdapter: SearchAdapter? = null
    private lateinit var mMainHandler: Handler
    /**
     * The number of milliseconds each loadChampionData call waits before running. It comes from
     * the arguments, and onDestroy writes 0 back into them so later reads get no delay.
     */
    private var loadDelay = 0

    private var championId = 0
    private var championInfo: ChampionInfo? = null

    private lateinit var preferences: SharedPreferences
    /**
     * Taken from the global instanceCount in onCreate. It is appended to TAG to give each
     * instance's search adapter its own id.
     */
    private var instanceId = 0
    /**
     * Holds tabItems indices. onViewCreated replaces it with only the valid, non-duplicate indices
     * it actually added, so pager position n maps to fragmentOrder[n].
     */
    private lateinit var fragmentOrder: List<Int>

    // site adapter
    private var websiteLoader: WebsiteAdapterLoader? = null
    private var launchedFrom = 0
    private var sharedElementName: String? = null
    /**
     * The pager position of tabItems index 1 (home) and of startPage. Each stays -1 when that
     * index is not in the order.
     */
    private var homeTabIndex = -1
    private var startTabIndex = -1

    private var startPage = 0

    /**
     * Returns the simple class name of the current page's fragment, or "" when the pager has no
     * ViewPagerAdapter.
     */
    override val currentTitle: String
        get() {
            val adapter = binding.viewPager.adapter as? ViewPagerAdapter
            return adapter?.getClassSimpleName(binding.viewPager.currentItem) ?: ""
        }

    /**
     * Hands the press to the visible tab fragment if it is a TabTitleProvider. Returns false when
     * there is no binding or no such fragment.
     */
    override fun handleBackPressed(): Boolean {
        return if (!isBindingAvailable) {
            false
        } else ((binding.viewPager
            .findCurrentFragment(childFragmentManager) as? TabTitleProvider)
            ?.handleBackPressed() ?: false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        startTime = System.currentTimeMillis()

        val context: Context = requireContext()
        val args = requireArguments()

        firebaseAnalytics = FirebaseAnalytics.getInstance(context)

        mMainHandler = Handler(Looper.getMainLooper())
        preferences = AppPreferences.preferences

        // the tab order is stored as a size entry followed by one entry per index
        val arrayName = context.getString(R.string.pref_key_edit_info_screens)
        // Example: a stored size of 3 with entries _0=1, _1=4 and _2=7 gives [1, 4, 7]. A missing
        // size falls back to defaultTabOrder. A missing entry reads as -1 and is skipped later in
        // onViewCreated.
        var tabOrder = defaultTabOrder
        val size = preferences.getInt(arrayName + "_size", -1)
        if (size != -1) {
            tabOrder = IntArray(size)
            for (i in 0 until size) {
                tabOrder[i] = preferences.getInt(arrayName + "_" + i, -1)
            }
        }
        val order = ArrayList<Int>()
        for (i in tabOrder) {
            order.add(i)
        }
        fragmentOrder = order

        // Defaults to -1 when the argument is absent.
        championId = args.getInt("EXTRA_CHAMPION_ID", -1)
        // always delay on first load, since activity transition is ongoing and
        // we don't want to lag while animating
        loadDelay = args.getInt("EXTRA_LOAD_DELAY", 0)

        launchedFrom = args.getInt("EXTRA_LAUNCHED_FROM")
        sharedElementName = args.getString("shared_element_name")

        // Defaults to 1, which is the home entry in tabItems.
        startPage = args.getInt("start_page", 1)

        championInfo = championRepository.getChampion(championId)

        FirebaseCrashlytics.getInstance().setCustomKey("champ_id", championId)
        "championInfo: $championInfo".toString()
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, Bundle().apply {
            putInt("champ_id", championId)
        })

        // Loads only when the champion exists and at least one of stats, skills, builds or
        // summoner spells has not loaded yet.
        if (championInfo != null && !(viewModel.stats.isLoaded()
                        && viewModel.skills.isLoaded()
                        && viewModel.builds.isLoaded()
                        && viewModel.summonerSpells.isLoaded())) {
            // check need load
            loadChampionData(clearCache = false, checkUpdate = false, notifyUser = false)
        }

        // Every onCreate takes the next value of the shared counter.
        instanceId = instanceCount++
    }

    /**
     * Sets the favourite icon as soon as the menu exists. Every change to the search text
     * re-filters the adapter. Returning false leaves the SearchView's default handling in place.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_champion, menu)

        favouriteItem = menu.findItem(R.id.favourite)
        updateFavouriteIcon()

        val searchItem = menu.findItem(R.id.search)
        (searchItem.actionView as SearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                searchAdapter?.filter(newText)
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }
        })
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            // Builds the search adapter the first time only and reuses it on later expands. Each
            // expand recomputes the grid for the current screen width.
            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                if (!isAdded) return true
                val context = context ?: return true
                var searchAdapter = searchAdapter
                if (searchAdapter == null) {
                    val id = TAG + instanceId
                    val callback = SearchCallback(this@ChampionFragment)
                    searchAdapter = SearchAdapter(context, null, id, callback, ArrayList())
                    searchAdapter.setChampions(championRepository.champions)
                }

                // fit as many columns as the screen width allows
                val width = DisplayUtils.dpToPx(60F).toInt()
                val padding = DisplayUtils.dpToPx(16F).toInt()
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = windowManager.defaultDisplay
                val screenSize = Point()
                display.getSize(screenSize)
                val remainingWidth = (screenSize.x - padding).toFloat()
                val columns = floor(remainingWidth / (width + padding))
                // At least one column is kept, however narrow the screen.
                val maxColumns = max(floor(columns).toInt(), 1)
                // calculate padding
                val paddingWidth =
                    ((remainingWidth - width * columns) / columns / 2).toInt()
                val result = Pair(maxColumns, paddingWidth)
                searchAdapter.itemPadding = result.second

                val gridLayoutManager = GridLayoutManager(context, result.first)
                searchRecyclerView.setHasFixedSize(true)
                searchRecyclerView.layoutManager = gridLayoutManager
                searchRecyclerView.adapter = searchAdapter
                this@ChampionFragment.searchAdapter = searchAdapter

                val mainActivity = activity as MainActivity?
                if (mainActivity != null) {
                    val searchRecyclerViewContainer =
                        mainActivity.binding.searchRecyclerViewContainer
                    // Fades in only when the container is hidden. Any running animation is
                    // cancelled first so it cannot override the new alpha.
                    if (!searchRecyclerViewContainer.isVisible) {
                        searchRecyclerViewContainer.animate().cancel()
                        searchRecyclerViewContainer.isVisible = true
                        searchRecyclerViewContainer.alpha = 0F

                        val animator = searchRecyclerViewContainer.animate()
                        animator.setListener(null).setDuration(250).alpha(1F)
                    }
                }

                // Holds the expanded item; onMenuItemActionCollapse clears it.
                searchMenuItem = menuItem
                return true
            }

            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                searchMenuItem = null

                val mainActivity = activity as MainActivity?
                mainActivity?.hideSearchRecyclerView()

                return true
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Resets both indices before any page exists, so the activity-scoped model does not carry
        // values from an earlier screen into this one.
        pageViewModel.pageIndex.value = -1
        pageViewModel.tabIndex.value = -1

        val binding = FragmentChampionBinding.inflate(inflater, container, false)

        this.binding = binding

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Any later read of these arguments then finds no load delay.
        arguments?.putInt("EXTRA_LOAD_DELAY", 0)
    }

    /**
     * The FAB, TabLayout and search list belong to the activity and outlive this view. Their
     * listeners and adapter are removed here so they stop calling into this fragment.
     */
    override fun onDestroyView() {
        fab?.setOnClickListener(null)
        binding.viewPager.unregisterOnPageChangeCallback(pageListener)
        tabLayout?.run { removeOnTabSelectedListener(tabListener) }
        tabLayout = null

        searchRecyclerView.adapter = null

        super.onDestroyView()

        (activity as MainActivity?)?.hideSearchRecyclerView()
    }

    override fun onDetach() {
        super.onDetach()

        // Stops a pending site load once the fragment is no longer attached.
        websiteLoader?.cancel()
    }

    /**
     * Refresh reloads with the cache cleared. Favourite shows a retry message until the manager is
     * ready. Otherwise it toggles the id and saves only if the set actually changed. The icon is
     * refreshed in every case.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.refresh -> loadChampionData(
                clearCache = true,
                checkUpdate = false,
                notifyUser = false
            )

            R.id.favourite -> {
                if (!favouritesManager.isReady) {
                    val args = Bundle()
                    args.putInt("message", R.string.please_try_in_a_second)
                    MessageDialogFragment().apply { arguments = args }
                        .show(childFragmentManager, "err")
                } else {
                    val id = championId
                    if (favouritesManager.contains(id)) {
                        if (favouritesManager.favourites.remove(id)) {
                            favouritesManager.save()
                        }
                    } else {
                        if (favouritesManager.favourites.add(id)) {
                            favouritesManager.save()
                        }
                    }
                }

                updateFavouriteIcon()
            }

            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    /**
     * The activity's tab bar is shown only while this fragment is started; onStop hides it again.
     */
    override fun onStart() {
        super.onStart()
        requireMainActivity().tabLayout.isVisible = true
    }

    override fun onStop() {
        requireMainActivity().tabLayout.isVisible = false
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Takes the activity's shared search list. The menu expand listener fills it.
        val activity = activity as MainActivity
        searchRecyclerView = activity.searchRecyclerView
        DisplayUtils.applyWindowInsets(binding.root)
        activity.updateTitle(championInfo!!.key, true)

        setHasOptionsMenu(true)

        fab = activity.fab
        tabLayout = activity.tabLayout

        val context = requireContext()
        val enabledFragments = fragmentOrder

        // Example: defaultTabOrder with startPage 1 gives positions 0 to 6, with home and start
        // both at 0. Opening through newInstanceToMyBuilds sets startPage 7, which becomes
        // position 6. A stored order of [2, 1, 1, 9] adds only home: 2 is a null slot, the second
        // 1 is a duplicate, and 9 is out of range.
        val adapter = ViewPagerAdapter(context, childFragmentManager, viewLifecycleOwner.lifecycle)

        // track if fragment has been previously added, since enabledFragments might contain duplicates
        val addedFragments = ArrayList<Int>(enabledFragments.size)
        var totalFragments = 0
        for (i in enabledFragments) {
            // check if fragment index is valid
            if (i < 0 || i >= tabItems.size) {
                continue
            }
            val entry = tabItems[i]

            // check if fragment instantiable and is not a duplicate
            if (entry == null || addedFragments.contains(i)) {
                continue
            }

            addedFragments.add(i)

            val fragmentClass = entry.fragmentClass
            val title = getString(entry.titleRes)

            val args = Bundle()
            // Passes the pager position, not the tabItems index.
            args.putInt("ARG_PAGE_INDEX", totalFragments)
            adapter.addTab(fragmentClass, title, args)

            // Position 1 here is the tabItems index for home, not a pager position.
            if (i == 1) {
                homeTabIndex = totalFragments
            }

            if (i == startPage) {
                startTabIndex = totalFragments
            }

            totalFragments++
        }

        fragmentOrder = addedFragments

        tabLayout?.run {
            val viewPager = binding.viewPager
            // Runs only while the pager has no adapter. A new binding has none, so each new view
            // is set up exactly once.
            if (viewPager.adapter == null) {
                addOnTabSelectedListener(tabListener)

                viewPager.adapter = adapter

                val marginInPx = DisplayUtils.dpToPx(8F).toInt()
                viewPager.setPageTransformer(MarginPageTransformer(marginInPx))

                // A limit of 10 is above the seven possible tabs, so every page stays created.
                viewPager.offscreenPageLimit = 10
                visibility = View.VISIBLE
                tabMode = TabLayout.MODE_SCROLLABLE

                TabLayoutMediator(this, viewPager, TabTitleConfigurator(adapter))
                    .attachToLifecycle(viewLifecycleOwner)

                // An explicit start page wins over the home tab. If neither is present, the pager
                // stays on position 0.
                if (startTabIndex != -1) {
                    viewPager.setCurrentItem(startTabIndex)
                } else if (homeTabIndex != -1) {
                    viewPager.setCurrentItem(homeTabIndex)
                }

                // The home tab shows only an icon, with its text cleared.
                if (homeTabIndex != -1) {
                    getTabAt(homeTabIndex)?.apply {
                        setIcon(R.drawable.ic_home_black_24dp)
                        text = ""
                    }
                }

                // run once for first page
                if (tabCount > viewPager.currentItem) {
                    tabListener.onTabSelected(getTabAt(viewPager.currentItem)!!)
                }

                viewPager.registerOnPageChangeCallback(pageListener)
            }
        }

        with (binding.root) {
            isNestedScrollingEnabled = false

            // View has no postponeEnterTransition, so this call resolves to the fragment's own
            // method and postpones its enter transition.
            postponeEnterTransition()
        }
    }

    /**
     * An errorCode of -1 means success and posts the adapter's result. Any other code is posted
     * wrapped in a WebsiteAdapterException.
     */
    private fun handleLoadFinished(adapter: WebsiteAdapter, target: StateHolder) {
        when {
            adapter.errorCode == -1 -> {
                target.postSuccess(adapter.result)
            }
            else -> {
                target.postError(WebsiteAdapterException(adapter.errorCode))
            }
        }
    }

    /**
     * On each selection it hides the FAB and removes its click handler, writes the previous
     * position to pageIndex and writes the new one to tabIndex. Example: selecting 0 then 2 sets
     * only tabIndex = 0 first, then pageIndex = 0 and tabIndex = 2. The early returns leave
     * lastPage unchanged.
     */
    val pageListener: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        private var lastPage = -1

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            if (!isBindingAvailable) {
                return
            }

            TAG
            TAG

            val fab1 = fab
            if (fab1 != null) {
                val adapter = binding.viewPager.adapter as? ViewPagerAdapter
                if (adapter != null) {
                    if (fragmentOrder.isEmpty()) {
                        return
                    }

                    fab1.setOnClickListener(null)
                    fab1.hide()

                    if (lastPage >= 0) {
                        pageViewModel.pageIndex.value = lastPage
                    }
                    lastPage = position

                    pageViewModel.tabIndex.value = position
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * Runs on the main thread after loadDelay. It cancels any running loader, resets all five
     * states including extraData, and then asks the services to reload with a callback carrying
     * the three flags. Several calls made within the delay each run in turn.
     */
    fun loadChampionData(clearCache: Boolean, checkUpdate: Boolean, notifyUser: Boolean) {
        mMainHandler.postDelayed({
            websiteLoader?.cancel()
            startTime = System.currentTimeMillis()

            val vm = viewModel
            vm.stats.reset()
            vm.skills.reset()
            vm.builds.reset()
            vm.summonerSpells.reset()
            vm.extraData.reset()

            AppServices.GlobalsConfig.getServices().reload(callback = ChampionLoadCallback(this, checkUpdate, notifyUser, clearCache))
        }, loadDelay.toLong())
    }

    /**
     * Keeps the cache but asks for an update check and for the user to be notified.
     */
    fun reloadChampion() {
        loadChampionData(clearCache = false, checkUpdate = true, notifyUser = true)
    }

    /**
     * A selected icon is drawn fully opaque in colorPrimary. An unselected one gets the title text
     * colour at alpha 128 of 255. Tabs without an icon, which here is every tab except home, are
     * left alone.
     */
    val tabListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            val ctx = context
            if (ctx == null || !isAdded) {
                return
            }

            tab.icon?.apply {
                alpha = 0xFF
                setTint(ctx.getColorFromAttr(R.attr.colorPrimary))
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            val ctx = context
            if (ctx == null || !isAdded) {
                return
            }

            tab.icon?.apply {
                setTint(ctx.getColorFromTheme(R.color.colorTextTitle))
                alpha = 128
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }

    /**
     * Looks up the My Builds page by class name and does nothing if it is not in this screen's tab
     * order.
     */
    fun showMyBuilds() {
        val adapter = binding.viewPager.adapter as? ViewPagerAdapter

        if (adapter != null) {
            val className = MyBuildsFragment::class.java.name
            val index = adapter.indexOfClassName(className)
            if (index >= 0) {
                binding.viewPager.setCurrentItem(index)
            }
        }
    }

    /**
     * Replaces the stats state with a copy that has the new role. This happens only when stats are
     * loaded, in a success state with data, and the role actually differs, so an unchanged role is
     * never emitted again.
     */
    fun updateRole(role: Int) {
        val vm = viewModel
        if (vm.stats.isLoaded()) {
            val dataState = vm.stats.currentState()
            if (dataState is LoadState.SuccessState) {
                val data = dataState.data
                if (data != null && data.role != role) {
                    vm.stats.state.value = LoadState.SuccessState(
                        ChampionData(data.championId, data.name, data.title, data.icon, role)
                    )
                }
            }
        }
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the item.
     */
    fun updateFavouriteIcon() {
        val item = favouriteItem
        if (item != null) {
            if (favouritesManager.contains(championId)) {
                item.setIcon(R.drawable.ic_star_white_24dp)
            } else {
                item.setIcon(R.drawable.ic_star_border_white_24dp)
            }
        }
    }

    companion object {
        private val TAG = ChampionFragment::class.java.simpleName

        /**
         * Preference keys used by updateListener for the first-sighting flag, its timestamp and
         * the stored value compared with 503.
         */
        private const val PREF_HAS_UPDATE = "SUN_has_update"
        private const val PREF_HAS_UPDATE_TS = "SUN_has_update_ts"
        private const val PREF_CURRENT_VERSION_CODE = "SUN_current_version_code"
        /**
         * A single count shared by every instance, kept only in memory.
         */
        var instanceCount = 0

        /**
         * Opening from ChampionsFragment records launch source 1 and adds a 310 ms load delay. Any
         * other source records 2 and loads without delay.
         */
        fun newInstance(
            launchedFrom: Class<*>,
            championId: Int,
            sharedElementName: String
        ): ChampionFragment {
            FirebaseCrashlytics.getInstance().log(
                String.format(
                    Locale.US,
                    "ChampionFragment.newInstance() launchedFrom %s, champId %d, sharedElemName %s",
                    launchedFrom.canonicalName, championId, sharedElementName
                )
            )
            val fragment = ChampionFragment()
            val args = Bundle()
            args.putInt("EXTRA_CHAMPION_ID", championId)
            if (launchedFrom == ChampionsFragment::class.java) {
                // from champions
                args.putInt("EXTRA_LAUNCHED_FROM", 1)
                args.putInt("EXTRA_LOAD_DELAY", 310)
            } else {
                args.putInt("EXTRA_LAUNCHED_FROM", 2)
            }
            args.putString("shared_element_name", sharedElementName)
            fragment.arguments = args
            return fragment
        }

        /**
         * start_page 7 is the tabItems index for MyBuildsFragment, so the pager opens on that tab.
         * No load delay is set for either source.
         */
        fun newInstanceToMyBuilds(
            launchedFrom: Class<*>,
            championId: Int,
            sharedElementName: String?
        ): ChampionFragment {
            FirebaseCrashlytics.getInstance().log(
                String.format(
                    Locale.US,
                    "ChampionFragment.newInstanceToMyBuilds() launchedFrom %s, champId %d, sharedElemName %s",
                    launchedFrom.canonicalName, championId, sharedElementName
                )
            )

            val fragment = ChampionFragment()
            val args = Bundle()
            args.putInt("EXTRA_CHAMPION_ID", championId)
            if (launchedFrom == ChampionsFragment::class.java) {
                // from champions
                args.putInt("EXTRA_LAUNCHED_FROM", 1)
            } else {
                args.putInt("EXTRA_LAUNCHED_FROM", 2)
            }
            args.putInt("start_page", 7)
            args.putString("shared_element_name", sharedElementName)
            fragment.arguments = args
            return fragment
        }

        /**
         * Let other classes read this fragment's private tab order and preferences.
         */
        fun getFragmentOrder(fragment: ChampionFragment) = fragment.fragmentOrder
        fun getPreferences(fragment: ChampionFragment) = fragment.preferences
        /**
         * Returns false when detached. A stored "0" means automatic: offline when there is no
         * active network or it is not connected or connecting. "1" always means offline, and any
         * other number means online.
         */
        fun ChampionFragment.isOfflineMode(): Boolean {
            val context = context ?: return false
            val preferences = preferences
            val key = getString(R.string.pref_key_offline_mode)

            val modeStr =
                preferences.getString(key, "0")
            return when ((modeStr ?: "0").toInt()) {
                0 -> {
                    val cm =
                        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork = cm.activeNetworkInfo
                    (activeNetwork == null || !activeNetwork.isConnectedOrConnecting)
                }
                1 -> true
                else -> false
            }
        }

        /**
         * Exposes the private handleLoadFinished so a load result can be posted to the given
         * StateHolder.
         */
        fun deliverResult(fragment: ChampionFragment, adapter: WebsiteAdapter, target: StateHolder) =
            fragment.handleLoadFinished(adapter, target)

        /**
         * Each position matches the first TabItem argument. Slots 0 and 2 are null, so orders
         * naming them add no tab.
         */
        private val tabItems: Array<TabItem?> = arrayOf<TabItem?>(
            null,
            TabItem(1, R.string.home, ChampionHomeFragment::class.java),
            null,
            TabItem(
                3,
                R.string.pro_builds,
                ProbuildsFragment::class.java
            ),
            TabItem(
                4,
                R.string.guides,
                GuidesFragment::class.java
            ),
            TabItem(
                5,
                R.string.counters,
                CountersFragment::class.java
            ),
            TabItem(
                6,
                R.string.matchups,
                MatchupsFragment::class.java
            ),
            TabItem(
                7,
                R.string.my_builds,
                MyBuildsFragment::class.java
            ),
            TabItem(
                8,
                R.string.other_builds,
                OtherBuildsFragment::class.java
            )
        )
        /**
         * Used when no order is stored. Index 1 comes first, so home is the first tab.
         */
        val defaultTabOrder = intArrayOf(1, 3, 8, 4, 6, 5, 7)

    }
}
