/*
 * Drives a five-tab encyclopedia screen whose tabs, list pager and opened detail pages are all
 * managed by one EncyclopediaTabsController. onCreateView binds the layout by hand. onViewCreated
 * reads the navigation arguments, builds the controller, adds the tabs and picks the start tab.
 * Once the libraries and the skin index are loaded, onObjectLoaded shows either the list or one
 * page. Menu choices kept in the view model are applied to the item list and champion grouping in
 * updateMenuState, and back presses are resolved against the overlay, the list and the child back
 * stack. selectPage, updateMenuState and onObjectLoaded all need tabController to have been
 * created in onViewCreated first.
 */
package com.dormetec.fenteria.encyclopedia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import animation.FadeListener
import base.BackPressHandler
import callbacks.FragmentCallback

import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.view.LoadingView
import com.dormetec.fenteria.view.NestedCoordinatorLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

import databinding.FragmentEncyclopediaBinding
import com.dormetec.fenteria.library.LibraryManager
import app.ui.FabController
import grouping.GroupFunction

import kotlinx.coroutines.launch

import menu.EncyclopediaMenuProvider
import app.fenteria.observers.ViewStateObserver
import app.encyclopedia.EncyclopediaTabsController
import app.encyclopedia.EncyclopediaItemAdapter
import app.encyclopedia.EncyclopediaNavigationTask
import app.encyclopedia.FilterChangeHandler
import app.encyclopedia.PagerTask
import app.util.UiHelpers
import app.settings.AppPreferences
import app.index.BinaryIndex
import sorting.SortFunction
import toolbar.setupToolbar
import com.dormetec.fenteria.R

class EncyclopediaFragment :
    Hilt_EncyclopediaFragment<FragmentEncyclopediaBinding>(),
    BackPressHandler,
    EncyclopediaListener {

    /**
     * Reads the arguments Bundle only on first access. A fragment created without arguments throws
     * IllegalStateException at that point, not at construction.
     */
    private val navArgsLazy: NavArgsLazy<EncyclopediaFragmentArgs> = NavArgsLazy(
        EncyclopediaFragmentArgs::class,
        {
            arguments ?: throw IllegalStateException("Fragment $this has null arguments")
        },
    )

    /**
     * onViewCreated reads hint, isDialog, type and id from this; the first of those reads parses
     * the Bundle.
     */
    val navArgs: EncyclopediaFragmentArgs get() = navArgsLazy.value

    /**
     * Declaration order matches the tab indexes in pageTypeToTabIndex and the five tab icons added
     * in onViewCreated.
     */
    enum class PageType {
        Champion,
        Item,
        Perks,
        SummonerSpell,
        Tft,
    }

    companion object {
        /**
         * Single shared instance: updateMenuState compares the item comparator to it by identity
         * (!==), so a freshly built SortFunction would never match and would re-sort every time.
         */
        val alternateItemSort = SortFunction(9)
        val secondChampionGrouping = SortFunction(10)
    }

    /**
     * Created in onViewCreated once the controller exists.
     */
    var adapter: EncyclopediaItemAdapter? = null
    /**
     * These menu items stay null until the menu provider fills them. updateMenuState returns early
     * only when menuFilter is null and dereferences the others with !!, so all of them must be set
     * together.
     */
    var menuSearch: MenuItem? = null
    var menuFilter: MenuItem? = null
    var menuSortDefault: MenuItem? = null
    var menuSortAlternate: MenuItem? = null
    var menuGroupHeader: MenuItem? = null
    var menuGroupNone: MenuItem? = null
    var menuGroupSecond: MenuItem? = null
    var menuGroupThird: MenuItem? = null
    var menuGroupFourth: MenuItem? = null

    /**
     * Created in onViewCreated. selectPage, updateMenuState and onObjectLoaded throw if it is
     * still null, while onBackPressed and onSaveInstanceState treat null as nothing to do.
     */
    var tabController: EncyclopediaTabsController? = null

    /**
     * Copied from navArgs.isDialog. When true, the screen uses its own FabController, sets up no
     * toolbar or menu and does not bind the pager, and back presses take the embedded branch.
     */
    var isEmbedded: Boolean = false
    /**
     * Copied from navArgs.hint; onObjectLoaded passes it to selectPage when it opens a specific
     * page.
     */
    var initialFilter: String? = null

    /**
     * Must be assigned before the load coroutine in onViewCreated calls load(), or that coroutine
     * throws UninitializedPropertyAccessException.
     */
    lateinit var skinCostManager: BinaryIndex

    /**
     * Evaluated at construction, so the fragment cannot be created while LibraryManager.instance
     * is null. The five library references below are taken once at that time.
     */
    val libraryManager = LibraryManager.instance!!
    val champions = libraryManager.championLibrary
    val items = libraryManager.itemLibrary
    val perks = libraryManager.perksLibrary
    val summonerSpells = libraryManager.summonerLibrary
    val tfts = libraryManager.tftLibrary

    // Cleared while the initial tab is being selected programmatically
    var suppressTabCallbacks = true

    /**
     * Scoped to this fragment, so sortMode, groupMode and pageRequests survive view recreation.
     */
    val viewModel: EncyclopediaViewModel by viewModels()

    fun pageTypeToTabIndex(pageType: PageType): Int {
        return when (pageType) {
            PageType.Champion -> 0
            PageType.Item -> 1
            PageType.Perks -> 2
            PageType.SummonerSpell -> 3
            PageType.Tft -> 4
        }
    }

    /**
     * Sets selectedTab and moves the pager at once if it is ready; the rest runs in a task posted
     * to the root view, so it runs after the current message. For example, navigateToPage(42,
     * PageType.Item) arrives here with tabIndex 1.
     */
    fun selectPage(
        pageId: Int,
        tabIndex: Int,
        filterText: String?,
        showList: Boolean,
        fadeIn: Boolean,
    ) {
        val controller = requireNotNull(tabController)
        controller.selectedTab = tabIndex

        if (controller.isPagerReady) {
            controller.binding().viewPager.currentItem = tabIndex
        }

        binding.root.post(
            EncyclopediaNavigationTask(
                this,
                controller,
                showList,
                tabIndex,
                pageId,
                fadeIn,
                filterText,
            ),
        )
    }

    fun navigateToPage(
        pageId: Int,
        pageType: PageType,
        showList: Boolean = true,
        fadeIn: Boolean = false,
    ) {
        selectPage(pageId, pageTypeToTabIndex(pageType), null, showList, fadeIn)
    }

    fun openPage(
        pageId: Int,
        pageType: PageType,
        showList: Boolean,
    ) {
        navigateToPage(pageId, pageType, showList)
    }

    /**
     * Runs once the libraries and skin index are loaded. An empty child back stack means no page
     * has been restored. In that case, with no id and not embedded, the list for the selected tab
     * is shown; otherwise the page with that id is opened using the initial filter.
     */
    fun onObjectLoaded(fragment: EncyclopediaFragment, objectId: Int?) {
        val controller = requireNotNull(fragment.tabController)
        if (fragment.childFragmentManager.backStackEntryCount == 0) {
            if (objectId == null && !fragment.isEmbedded) {
                controller.showList(controller.selectedTab, false)
            } else {
                fragment.selectPage(
                    requireNotNull(objectId) { "objectId is null" },
                    controller.selectedTab,
                    fragment.initialFilter,
                    false,
                    false,
                )
            }
        }

        // Registered only here, after onViewCreated has cleared the listeners and selected the
        // start tab, so that start selection never reaches this listener.
        fragment.binding.tabLayout.addOnTabSelectedListener(EncyclopediaTabListener(fragment, 2))
        fragment.viewModel.refresh()
        // Only the full-screen mode binds the pager to the host; embedded instances skip it.
        if (!fragment.isEmbedded) {
            fragment.bindViewPager(controller.binding().viewPager)
        }

        fragment.mainActivity?.adjustToolbarMargins()
    }

    /**
     * Pager item 1 (items) shows the filter menu and applies sortMode. Item 0 (champions) shows
     * the group menu and applies groupMode. Any other tab leaves both hidden. Mode values outside
     * the handled ones change neither the checks nor the list.
     */
    fun updateMenuState() {
        val controller = requireNotNull(tabController)

        val menuFilter = menuFilter ?: return
        menuFilter.isVisible = false
        menuGroupHeader!!.isVisible = false

        if (controller.binding().viewPager.currentItem == 1) {
            menuFilter.isVisible = true

            when (viewModel.sortMode) {
                1 -> menuSortDefault!!.isChecked = true
                2 -> menuSortAlternate!!.isChecked = true
            }
            // The comparator is replaced only when it differs, so reopening the menu with sortMode
            // 2 and alternateItemSort already set triggers no re-sort.
            when (viewModel.sortMode) {
                1 -> {
                    val page = controller.pages[1] as EncyclopediaItemAdapter
                    if (page.sortComparator != null) {
                        page.sortComparator = null
                        refreshItems(page)
                    }
                }
                2 -> {
                    val page = controller.pages[1] as EncyclopediaItemAdapter
                    if (page.sortComparator !== alternateItemSort) {
                        page.sortComparator = alternateItemSort
                        refreshItems(page)
                    }
                }
            }
        } else if (controller.binding().viewPager.currentItem == 0) {
            menuGroupHeader!!.isVisible = true

            when (viewModel.groupMode) {
                1 -> menuGroupNone!!.isChecked = true
                2 -> menuGroupSecond!!.isChecked = true
                3 -> menuGroupThird!!.isChecked = true
                4 -> menuGroupFourth!!.isChecked = true
            }
            // Mode 3 builds a new SortFunction on every call. Modes 3 and 4 also refresh the view
            // model after the grouping changes.
            when (viewModel.groupMode) {
                1 -> controller.setGrouping(null)
                2 -> controller.setGrouping(secondChampionGrouping)
                3 -> controller.setGrouping(SortFunction(11))
                4 -> controller.setGrouping(
                    GroupFunction(this, 9),
                )
            }
            when (viewModel.groupMode) {
                3 -> viewModel.refresh()
                4 -> viewModel.refresh()
            }
        }
    }

    // Re-sorts the item list by clearing and refilling it in one batch
    private fun refreshItems(page: EncyclopediaItemAdapter) {
        // The clear and the refill by applyFilters sit between the begin and end calls, so
        // observers of the list get the changes as one batch.
        val sortedList = page.selector
        sortedList.beginBatchedUpdates()
        sortedList.clear()
        page.applyFilters()
        sortedList.endBatchedUpdates()
    }

    /**
     * Looks up each required child in turn and sets missingId before every lookup. The first null
     * leaves run with that id still set, and the error then names the missing view by resource
     * name.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View {
        super.onCreateView(inflater, group, bundle)
        val root = inflater.inflate(R.layout.fragment_encyclopedia, group, false)

        // Holds the id of the view being looked up, reported if it is missing
        var missingId = R.id.enc_recycler_view
        run {
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.enc_recycler_view) ?: return@run
            missingId = R.id.container
            val frameLayout = ViewBindings.findChildViewById<FrameLayout>(root, R.id.container) ?: return@run
            missingId = R.id.fab
            val fab = ViewBindings.findChildViewById<FloatingActionButton>(root, R.id.fab) ?: return@run
            missingId = R.id.bans_loading_view
            val loadingView = ViewBindings.findChildViewById<LoadingView>(root, R.id.bans_loading_view) ?: return@run
            missingId = R.id.build_progress
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(root, R.id.build_progress) ?: return@run
            missingId = R.id.tabs
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(root, R.id.tabs) ?: return@run
            missingId = R.id.enc_content_frame
            val contentFrame = ViewBindings.findChildViewById<FrameLayout>(root, R.id.enc_content_frame) ?: return@run

            // The root must be a NestedCoordinatorLayout; any other root type fails this cast with
            // ClassCastException.
            setBinding(
                FragmentEncyclopediaBinding(
                    root as NestedCoordinatorLayout,
                    recyclerView,
                    frameLayout,
                    fab,
                    loadingView,
                    progressBar,
                    tabLayout,
                    contentFrame,
                ),
            )
            // A non-local return from the inline run block, reached only when every view was
            // found.
            return binding.root
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Before the view is destroyed, clears the adapters of the pager's RecyclerView children and
     * of the pager itself and removes its page listeners, so the dead views keep no references to
     * them.
     */
    override fun onDestroyView() {
        tabController?.let {
            for (i in 0..<it.binding().viewPager.childCount) {
                if (it.binding().viewPager.getChildAt(i) is RecyclerView) {
                    (it.binding().viewPager.getChildAt(i) as RecyclerView).adapter = null
                }
            }
            it.binding().viewPager.adapter = null
            it.binding().viewPager.clearOnPageChangeListeners()
        }
        super.onDestroyView()
    }

    /**
     * Saves list visibility and the selected tab. onViewCreated reads them back only when the
     * child back stack is not empty.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        if (!hasBinding()) {
            return
        }
        val controller = tabController ?: return
        bundle.putBoolean("list_visible", controller.binding().viewPager.visibility == View.VISIBLE)
        bundle.putInt("STATE_SELECTED_TAB_INDEX", controller.selectedTab)
    }

    /**
     * Returns true when the press was consumed. An active overlay is hidden first. Full-screen
     * example: with the list visible and two entries, the list is hidden. With three entries and
     * the list hidden, one entry is popped. With one entry and the list visible and not animating,
     * false lets the host handle it.
     */
    override fun onBackPressed(): Boolean {
        val controller = tabController ?: return false

        return if (controller.overlay.value.active) {
            controller.overlay.value.hide()
            true
        } else {
            if (controller.isEmbedded) {
                if (controller.binding().viewPager.visibility == View.VISIBLE) {
                    controller.hideList()
                    controller.listener.run()
                    controller.syncState()
                } else {
                    // An embedded screen down to its last entry returns false so the host can
                    // close it.
                    if (controller.fragmentManager.backStackEntryCount <= 1) return false
                    controller.fragmentManager.popBackStack()
                    controller.syncState()
                }
            } else {
                controller.prepareBack()

                if (controller.binding().viewPager.visibility == View.VISIBLE &&
                    controller.fragmentManager.backStackEntryCount >= 2
                ) {
                    controller.hideList()
                    controller.listener.run()
                } else {
                    if (controller.fragmentManager.backStackEntryCount > 1) {
                        controller.fragmentManager.popBackStack()
                        controller.binding().viewPager.post(PagerTask(controller, 0))
                    } else {
                        // A visible, settled list on the last entry means there is nothing left to
                        // undo here.
                        if (controller.binding().viewPager.visibility == View.VISIBLE &&
                            !controller.isListAnimating
                        ) {
                            return false
                        }

                        controller.fragmentManager.popBackStack()
                        controller.binding().viewPager.post(PagerTask(controller, 1))
                        // An animating list is cut short and finished instead of being shown
                        // again.
                        if (controller.isListAnimating) {
                            controller.binding().viewPager.clearAnimation()
                            controller.finishListAnimation()
                        } else {
                            controller.showList(controller.selectedTab, true)
                        }
                    }
                }
            }
            true
        }
    }

    /**
     * The order matters: the arguments and controller come first, then the tabs, adapter and menu.
     * The listeners are then cleared before loading starts, and restored state is applied before
     * the start tab is selected.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        initialFilter = navArgs.hint
        isEmbedded = navArgs.isDialog

        val context = requireContext()

        tabController = EncyclopediaTabsController(
            binding.contentFrame,
            binding.tabLayout,
            libraryManager,
            navArgs.isDialog,
            childFragmentManager,
            if (isEmbedded) FabController(binding.fab) else (requireActivity() as MainActivity).fabController,
            this,
            FragmentCallback(this, 8),
            FilterChangeHandler(this),
        )

        var highlightId: Int? = null
        // A selectedTab of -1 means no tab has been chosen yet; only then do the navigation
        // arguments pick the tab. A negative id opens no page.
        if (tabController!!.selectedTab == -1) {
            tabController!!.selectedTab = pageTypeToTabIndex(navArgs.type)
            if (navArgs.id >= 0) {
                highlightId = navArgs.id
            }
        }

        if (!isEmbedded) {
            setupToolbar(this, getString(R.string.encyclopedia), showMenu = true)
        }

        // Five tabs in PageType order, so a tab's position equals its pageTypeToTabIndex value.
        for (res in listOf(R.drawable.enc_0162, R.drawable.enc_017b, R.drawable.enc_019a, R.drawable.enc_019e, R.drawable.enc_01a1)) {
            val tab = binding.tabLayout.newTab()
            tab.setIcon(res)
            binding.tabLayout.addTab(tab)
        }

        adapter = EncyclopediaItemAdapter(tabController!!, context)

        if (!isEmbedded) {
            bindToolbarLifecycle(EncyclopediaMenuProvider(this, context))
        }

        // Drop the tab-selected listeners registered so far
        binding.tabLayout.clearOnTabSelectedListeners()

        // Both branches end in the same coroutine. The uninitialized path first shows the progress
        // bar and waits for loadAllIfNeeded to call back.
        if (!libraryManager.isInitialized()) {
            binding.progressBar.visibility = View.VISIBLE
            libraryManager.loadAllIfNeeded(false) {
                lifecycleScope.launch {
                    skinCostManager.load()
                    onObjectLoaded(this@EncyclopediaFragment, highlightId)
                }
            }
        } else {
            lifecycleScope.launch {
                skinCostManager.load()
                onObjectLoaded(this@EncyclopediaFragment, highlightId)
            }
        }

        // Saved state is applied only while child pages exist. Either check is skipped when the
        // bundle is null.
        if (childFragmentManager.backStackEntryCount != 0) {
            if (bundle != null && bundle.getBoolean("list_visible", false)) {
                tabController!!.binding().viewPager.visibility = View.VISIBLE
            }
            if (bundle != null && bundle.containsKey("STATE_SELECTED_TAB_INDEX")) {
                tabController!!.selectedTab = bundle.getInt("STATE_SELECTED_TAB_INDEX")
            }
        }

        val startTabIndex = tabController!!.selectedTab
        suppressTabCallbacks = false
        // getTabAt returns null for an index outside the five tabs, in which case no tab is
        // selected.
        binding.tabLayout.getTabAt(startTabIndex)?.select()
        suppressTabCallbacks = true

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.pageRequests.observe(
            viewLifecycleOwner,
            ViewStateObserver(this, tabController!!, 5),
        )
    }

    /**
     * Does nothing unless the recycler view is visible. The animation quality is read from the
     * cache, else from preferences with a default of 10; if that read throws, 10 is written back.
     * The result is cached either way. At 3 or more the view fades to alpha 0 over 250 ms; for
     * example, a value of 2 hides it at once.
     */
    fun hideFadeOutLoadingView() {
        if (binding.recyclerView.visibility != View.VISIBLE) return

        val qualityPref = AppPreferences.animationQuality ?: run {
            val value = try {
                AppPreferences.preferences.getInt("animation_quality", 10)
            } catch (e: Exception) {
                UiHelpers.putPreferenceInt(AppPreferences.preferences, "animation_quality", 10)
                10
            }
            AppPreferences.animationQuality = value
            value
        }

        if (qualityPref >= 3) {
            binding.recyclerView.animate()
                .setListener(FadeListener(this, 13))
                .setDuration(250)
                .alpha(0f)
        } else {
            binding.recyclerView.visibility = View.GONE
        }
    }
}
