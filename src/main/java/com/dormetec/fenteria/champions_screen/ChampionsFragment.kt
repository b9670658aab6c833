/*
 * Shows the champion grid, narrowed by at most one saved filter (free, favourites, role, faction
 * or lane), or in its place an advanced list with stats. A filter picked from the bottom sheet
 * goes through applyFilter, which stores it in prefs, sets it as the only entry of
 * championsAdapter.filters, updates the label and refits the grid columns through applyWidth on
 * the next pre-draw. Search mode opens the toolbar's chip field, where searchWatcher turns typed
 * keywords into chips and the chips plus leftover text into the adapter's filters. Search filters
 * are never stored, so leaving search calls restoreFilterState to bring back the saved filter.
 * championsAdapter is built in onCreate and outlives the view, while the bindings, the search
 * controller and the loaders are wired up again in each onViewCreated.
 */
package com.dormetec.fenteria.champions_screen

import android.content.Context
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import download.ApiClient
import androidx.core.view.OneShotPreDrawListener
import com.dormetec.fenteria.scrape.OnLoadedListener
import app.champions.ChampionInfo2
import app.champions.ChampionRepository
import champion.ChampionFilter
import champion.ChampionsActions
import champion.ChampionsAdapter
import champion.ChampionsRefreshTask
import champion.ReloadListener
import champion.FactionFilter
import champion.FilterConstants
import champion.LaneFilter
import champion.MenuItemClickHandler
import champion.RoleFilter
import com.hootsuite.nachos.chip.ChipInfo
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.scrape.ChampionGgStatsAdapter
import com.dormetec.fenteria.scrape.ChampionRotationAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.scrape.build.RoleUtils
import com.dormetec.fenteria.view.AdvancedChampionsView
import com.dormetec.fenteria.view.ChampionListAdapter
import com.dormetec.fenteria.view.LoadingView
import com.google.firebase.analytics.FirebaseAnalytics
import com.hootsuite.nachos.NachoTextView
import app.ui.binding.ChampionsBinding
import app.dialogs.ArgsFragment
import app.dialogs.DialogCallback
import app.ui3.DensityUtils
import app.build.ui.FavoritesStore
import filters.ChampionFilters
import app.util.UiHelpers
import javax.inject.Inject
import kotlin.math.floor
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import base.BackPressHandler
import search.SearchBarController
import app.settings.AppPreferences
import app.util3.MathUtils
import app.ui3.FilterSheet
import menu.showBottomSheet
import app.ui3.FreeChampionStore
import app.ui3.ChampionEntry
import app.champions.Factions
import app.ui3.ResizeAnimation
import app.ui3.UiUtils
import compat.BundleUtils
import app.support.ViewFinder
import android.text.Editable
import android.text.TextWatcher
import champion.IdFilter
import champion.StringFilter
import java.util.Locale
import reporting.ErrorReporter
import com.dormetec.fenteria.R

/**
 * Back presses close an open search through BackPressHandler. As a DialogCallback, cancelling the
 * lane-data-unavailable dialog forces a stats reload.
 */
class ChampionsFragment : Hilt_ChampionsFragment<ChampionsBinding>(), BackPressHandler, DialogCallback {
    /**
     * Its prefs hold the keys this fragment reads and writes: show_advanced_list, the four
     * champions_*_filter ints, champions_sort_by and the champion_item_size used by applyWidth.
     */
    @Inject
    lateinit var prefs: FreeChampionStore

    /**
     * searchText is written on every search edit and cleared only when search is closed with
     * shouldSearchText set.
     */
    val viewModel: ChampionsFragmentViewModel by viewModels()
    /**
     * Built on the first showSortMenu call and reused after that, so later calls only change which
     * item is selected.
     */
    var filterSheet: FilterSheet? = null
    /**
     * Only collapsed in onPause here.
     */
    var sortSheet: FilterSheet? = null

    /**
     * Supplies the library and favourites handed to a new ChampionListAdapter, and runs
     * loadAllIfNeeded in onViewCreated.
     */
    @Inject
    lateinit var libraryManager: LibraryManager
    /**
     * Its loaded flag backs isLoading.
     */
    @Inject
    lateinit var championLibrary: ChampionRepository
    /**
     * Its favourites count decides whether the favourites filter shows the empty view, and its
     * loaded flag is checked once in onViewCreated.
     */
    @Inject
    lateinit var favouritesManager: FavoritesStore

    /**
     * Created in onCreate, so it exists before any view does. The first element of its filters
     * list is taken as the current filter by the sort menu, the search chip and the empty view.
     */
    lateinit var championsAdapter: ChampionsAdapter
    /**
     * Kept across view recreation, so each new AdvancedChampionsView gets the same adapter back
     * instead of a new one.
     */
    var championListAdapter: ChampionListAdapter? = null
    /**
     * Replaced with a fresh loader whenever loadChampionStats finds the current one still running.
     */
    lateinit var websiteAdapterLoader: WebsiteAdapterLoader
    /**
     * Created again in each onViewCreated. Its reload listener is removed in onPause.
     */
    lateinit var championRotationAdapter: ChampionRotationAdapter
    lateinit var championGgStatsAdapter: ChampionGgStatsAdapter

    /**
     * Set only by applyAdvancedView (after the binding check) and cleared by applyFilter. While
     * true, the sort menu selects the advanced item, no filter chip is pre-filled in search, and
     * the favourites empty view stays hidden.
     */
    var advancedShown = false
    /**
     * Set when onViewCreated receives a saved state. It is never reset to false here.
     */
    var restored = false
    // Whether the list was set up once (ChampionListController applies the default filter only the first time).
    var hasLoaded = false
    /**
     * Guards setSearchMode so repeated show or hide calls do nothing, and gates searchWatcher so
     * edits made while the bar is closed are ignored.
     */
    var searchActive = false
    /**
     * Taken from the activity in onViewCreated, so it must not be used before the view exists.
     */
    lateinit var toolbarSearchViewController: SearchBarController

    /**
     * Rebuilt by applyWidth whenever the width changes. applyFilter reattaches it after
     * onDestroyView has detached it from the list.
     */
    var gridLayoutManager: GridLayoutManager? = null
    /**
     * Null until applyWidth first sees a positive width. After that, a pre-draw with the same
     * width skips the whole re-layout.
     */
    var lastWidth: Int? = null

    /**
     * The rotation fetch started by loadChampionRotation. It is cancelled in onStop, not only when
     * lifecycleScope ends.
     */
    var loadJob: Job? = null

    // A rotation that loaded without error marks the free champions in the list.
    val loadListener = OnLoadedListener { adapter ->
        if (adapter.error == -1) view?.post(ChampionsRefreshTask(this, 1))
    }

    /**
     * Shared by the grid adapter and the advanced list's short click. Long clicks in the advanced
     * list get a ChampionsActions built with 1 instead.
     */
    val itemClickListener: ChampionsActions = ChampionsActions(this, 0)

    /**
     * Registered on the app-wide AppPreferences in onCreate and unregistered in onDestroy, so it
     * listens for the fragment's whole life, not only while a view exists.
     */
    val preferenceListener = ChampionsPreferenceListener(this)

    /**
     * Detached from championRotationAdapter in onPause.
     */
    val reloadListener = ReloadListener(this)

    /**
     * Rebuilds the saved view: the advanced list if that flag is set, otherwise the filter made by
     * ChampionFilters.fromPreferences from the four stored ints, applied without animation. When
     * no filter id is stored it reads as -1, the same value applyFilter writes for no filter.
     */
    fun restoreFilterState() {
        if (prefs.prefs.getBoolean("show_advanced_list", false)) {
            showAdvancedList()
        } else {
            applyFilter(
                ChampionFilters.fromPreferences(
                    prefs.prefs.getInt("champions_filter", -1),
                    prefs.prefs.getInt("champions_role_filter", 0),
                    prefs.prefs.getInt("champions_faction_filter", 0),
                    prefs.prefs.getInt("champions_lane_filter", 0),
                    16
                ),
                false
            )
        }
    }

    /**
     * The flag is written before applyAdvancedView, so it is stored even when that call returns
     * early for lack of a binding, and the next restoreFilterState comes back here.
     */
    fun showAdvancedList() {
        prefs.prefs.edit().putBoolean("show_advanced_list", true).apply()
        hideFilterLabel(true)
        applyAdvancedView()
        updateEmptyView()
    }

    /**
     * Opens the filter bottom sheet with the item for the current filter selected. For example, a
     * RoleFilter first in the adapter selects filter_bottom_drawerItem_one, while no filter
     * selects clear_filters.
     */
    fun showSortMenu() {
        val activity = activity as MainActivity

        if (filterSheet == null) {
            val sheet = FilterSheet(activity)
            sheet.addLabel(R.id.clear_filters, R.string.filter_none)
            sheet.addLabel(R.id.owned_filter, R.string.filter_free)
            sheet.addLabel(R.id.favorites_filter, R.string.filter_favourites)
            sheet.addLabelWithIcon(R.id.lane_filter, R.string.filter_lane)
            sheet.addLabelWithIcon(R.id.filter_bottom_drawerItem_one, R.string.filter_role)
            sheet.addLabelWithIcon(R.id.filter_bottom_drawerItem_two, R.string.filter_faction)
            sheet.addLabel(R.id.advanced_list_filter, R.string.filter_advanced)
            sheet.setTitle(R.string.filter_title)
            // Taps on the sheet's items go to this ChampionsMenuAction.
            sheet.filter = ChampionsMenuAction(this, 0)
            filterSheet = sheet
        }

        // Only the first filter counts. In search mode the watcher puts a StringFilter first
        // whenever free text is typed, and that falls through to the else branch.
        val selected = championsAdapter.filters.firstOrNull()

        when (selected) {
            FilterConstants.FREE -> {
                filterSheet!!.setSelectedId(R.id.owned_filter)
            }
            FilterConstants.FAVORITES -> {
                filterSheet!!.setSelectedId(R.id.favorites_filter)
            }
            is RoleFilter -> {
                filterSheet!!.setSelectedId(R.id.filter_bottom_drawerItem_one)
            }
            is FactionFilter -> {
                filterSheet!!.setSelectedId(R.id.filter_bottom_drawerItem_two)
            }
            is LaneFilter -> {
                filterSheet!!.setSelectedId(R.id.lane_filter)
            }
            else -> {
                if (advancedShown) {
                    filterSheet!!.setSelectedId(R.id.advanced_list_filter)
                } else {
                    filterSheet!!.setSelectedId(R.id.clear_filters)
                }
            }
        }

        // applyAdvancedView does not clear the adapter's filters, so the advanced item has to win
        // over whatever filter is still stored there.
        if (advancedShown) {
            filterSheet!!.setSelectedId(R.id.advanced_list_filter)
        }

        showBottomSheet(activity, filterSheet!!)
    }

    /**
     * Picks the label text for the given filter. A null filter and any other kind (a StringFilter
     * or IdFilter, for example) hide the label instead. Only the role and faction cases also queue
     * updateEmptyView, which re-checks isAdded when the coroutine actually runs.
     */
    fun showFilterWarning(filter: ChampionFilter?, animate: Boolean) {
        when {
            filter == FilterConstants.FREE -> {
                setFilterLabel(getString(R.string.filter_label_free), animate)
            }

            filter == FilterConstants.FAVORITES -> {
                setFilterLabel(getString(R.string.filter_label_favourites), animate)
            }

            filter is RoleFilter -> {
                setFilterLabel(getString(R.string.filter_label_role, ChampionInfo2.roleNames[filter.role]), animate)
                lifecycleScope.launch {
                    if (isAdded) {
                        updateEmptyView()
                    }
                }
            }

            filter is FactionFilter -> {
                setFilterLabel(
                    getString(R.string.filter_label_faction, getString(Factions.nameRes(filter.faction))),
                    animate
                )
                lifecycleScope.launch {
                    if (isAdded) {
                        updateEmptyView()
                    }
                }
            }

            filter is LaneFilter -> {
                setFilterLabel(getString(R.string.filter_label_lane, getString(RoleUtils.getRoleNameRes(filter.lane))), animate)
            }

            else -> {
                hideFilterLabel(animate)
            }
        }
    }

    /**
     * hideFilterLabel leaves the height at 0, so the label must be given a height again here
     * before it can show. Clicking the label reopens the filter sheet.
     */
    fun setFilterLabel(title: String, animate: Boolean) {
        if (animate) {
            UiUtils.expand(requireBinding().filterLabel)
        } else {
            // The label takes its text height
            // without animating.
            requireBinding().filterLabel.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        requireBinding().filterLabel.text = title
        requireBinding().filterLabel.setOnClickListener { showSortMenu() }
    }

    /**
     * Swaps the grid for the advanced list. Without a binding nothing changes, so advancedShown
     * never becomes true while there is no view. The click handlers are set again on every call
     * because the adapter may be one kept from an earlier view.
     */
    fun applyAdvancedView() {
        if (!hasBinding()) {
            return
        }

        advancedShown = true

        requireBinding().emptyView.visibility = View.GONE
        requireBinding().recyclerView.visibility = View.GONE

        requireBinding().recyclerView.visibility = View.GONE
        requireBinding().advancedChampionsView.visibility = View.VISIBLE
        requireBinding().advancedChampionsView.setChampionIconSharedKeyPrefix("advanced")
        requireBinding().advancedChampionsView.adapter?.onItemClick = itemClickListener
        requireBinding().advancedChampionsView.adapter?.onItemLongClick = ChampionsActions(this, 1)

        val adapter = requireBinding().advancedChampionsView.adapter
        // An adapter not yet populated gets an empty statRaws before rebuildItems. A non-forced
        // stats load is then started.
        if (adapter != null && !adapter.populated) {
            adapter.statRaws = emptyList()
        }

        requireBinding().advancedChampionsView.adapter?.rebuildItems()
        loadChampionStats(false)
    }

    /**
     * Enabling marks search active, refreshes the menu, shows the up button and opens the search
     * bar with searchWatcher attached. In grid mode the current one-tap filter is carried into the
     * bar as a chip. Disabling hides the bar and brings back the stored filter, because search
     * never writes prefs. onBackPressed passes shouldSearchText as true, so the view model's text
     * is cleared. onPause passes false, so the text stays.
     */
    fun setSearchMode(
        enabled: Boolean,
        animate: Boolean,
        shouldSearchText: Boolean
    ) {

        val activity = activity as MainActivity
        if (enabled) {
            if (searchActive) {
                return
            }

            searchActive = true
            activity.invalidateOptionsMenu()
            activity.showUpButton()
            val selected = championsAdapter.filters.firstOrNull()
            // For example, a FactionFilter becomes the chip_faction string with the faction's
            // name. Any other filter gives null, and then no chip is added.
            val typeName = when (selected) {
                FilterConstants.FREE -> {
                    getString(R.string.filter_free)
                }

                FilterConstants.FAVORITES -> {
                    getString(R.string.filter_favourites)
                }

                is RoleFilter -> {
                    getString(R.string.chip_role, ChampionInfo2.roleNames[selected.role])
                }

                is FactionFilter -> {
                    getString(R.string.chip_faction, getString(Factions.nameRes(selected.faction)))
                }

                is LaneFilter -> {
                    getString(
                        R.string.chip_lane,
                        getString(RoleUtils.getRoleNameRes(selected.lane))
                    )
                }

                else -> {
                    null
                }
            }

            if (typeName != null && !advancedShown) {
                // The chip carries the filter object as its data. The watcher's prebuiltFilter
                // branch uses that object as it is, without parsing the chip's text.
                val chips = listOf(ChipInfo(typeName, selected))
                (toolbarSearchViewController.chipTextView as NachoTextView).setTextWithChips(chips)
            }

            toolbarSearchViewController.show(
                searchWatcher, animate
            )
        } else {
            if (!searchActive) {
                return
            }

            searchActive = false
            activity.invalidateOptionsMenu()
            activity.setUpNavigation(false)
            toolbarSearchViewController.hide()
            restoreFilterState()
            updateEmptyView()

            if (shouldSearchText) {
                viewModel.searchText = null
            }
        }

    }

    // The chip search: typed keywords (free, fav, role:, region:, lane:, id:) become chips; the chips
    // and the remaining text become the list's filters.
    val searchWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val target = this@ChampionsFragment
            // Text set while the search bar is closed (its reset) is not a search.
            if (target.searchActive && (s.isNotEmpty() || before != 0)) {
                // The watcher can outlive the view, so every edit checks for a binding before
                // touching the chip field or the list.
                if (target.hasBinding()) {
                    val toolbarSearchViewController = target.toolbarSearchViewController
                    val searchViewModel = target.viewModel
                    val chipView = toolbarSearchViewController.chipTextView as NachoTextView
                    // The current text is saved into the view model on each edit, before any
                    // keywords are turned into chips.
                    searchViewModel.searchText = chipView.text

                    // --- Begin turning typed keywords into chips ---

                    val text = chipView.text

                    // If an index error is thrown while chips are being made, it is reported with
                    // the full text. Mapping chips to filters still runs afterwards.
                    try {
                        val tokenizer = chipView.chipTokenizer
                        // Each partition is a range of plain text, taken as first inclusive to
                        // second exclusive.
                        val partitions = if (tokenizer != null) {
                            tokenizer.findAllTokens(text)
                        } else {
                            listOf()
                        }

                        // Split into tokens separated by spaces
                        val tokens = mutableListOf<Pair<Int, Int>>()
                        // Splits each partition at spaces. For example, a partition (0,7) over
                        // "free ab" gives (0,4) "free" and (5,7) "ab". A partition (0,5) over
                        // "free " gives only (0,4). Two spaces in a row give an empty range, which
                        // is skipped below.
                        partitions.forEach { partition ->
                            var tokenStart = partition.first
                            val localTokens = mutableListOf<Pair<Int, Int>>()
                            for (i in partition.first..(partition.second - 1)) {
                                if (text[i] == ' ') {
                                    localTokens.add(Pair(tokenStart, i))
                                    tokenStart = i + 1
                                }
                            }

                            if (tokenStart < partition.second) {
                                localTokens.add(Pair(tokenStart, partition.second))
                            }

                            tokens.addAll(localTokens)
                        }

                        // The edits below change the text in place, but the token ranges were all
                        // computed beforehand.
                        for (token in tokens) {
                            val tokenStart = token.first
                            val tokenEnd = token.second

                            val tokenText = text.subSequence(
                                    tokenStart, tokenEnd).toString()
                            // Empty token.
                            if (tokenText.isEmpty()) continue

                            // We only need to replace when we encounter a space.
                            if (text.length <= tokenEnd || text[tokenEnd] != ' ') continue

                            if (text.length > tokenEnd + 1 && text[tokenEnd + 1] == '\u001f') continue

                            // Locale.US keeps the lowercasing the same on every device locale, so
                            // matching the keywords does not depend on locale case rules.
                            val tokenTextLowered = tokenText.lowercase(Locale.US)
                            val favStrings = setOf("fav", "favorite", "favorites", "favourite", "favourites")

                            // The space after the token is deleted first. It lies past tokenEnd,
                            // so tokenStart and tokenEnd still point at the word when it is
                            // chipified.
                            if (tokenTextLowered == "free") {
                                chipView.text.delete(tokenEnd, tokenEnd + 1)
                                chipView.chipify(tokenStart, tokenEnd)
                            } else if (favStrings.contains(tokenTextLowered)) {
                                chipView.text.delete(tokenEnd, tokenEnd + 1)
                                chipView.text.replace(tokenStart, tokenEnd, "fav")
                                chipView.chipify(tokenStart, tokenStart + 3)
                            } else if (tokenTextLowered.startsWith("role:")) {
                                chipView.text.delete(tokenEnd, tokenEnd + 1)
                                chipView.chipify(tokenStart, tokenEnd)
                            } else if (tokenTextLowered.startsWith("region:")) {
                                chipView.text.delete(tokenEnd, tokenEnd + 1)
                                chipView.chipify(tokenStart, tokenEnd)
                            } else if (tokenTextLowered.startsWith("lane:")) {
                                chipView.text.delete(tokenEnd, tokenEnd + 1)
                                chipView.chipify(tokenStart, tokenEnd)
                            } else if (tokenTextLowered.startsWith("id:")) {
                                chipView.text.delete(tokenEnd, tokenEnd + 1)
                                chipView.chipify(tokenStart, tokenEnd)
                            }
                        }
                    } catch (e: IndexOutOfBoundsException) {
                        ErrorReporter.instance().report(RuntimeException("Text: " + text, e))
                    }

                    // ---- end turning typed keywords into chips ----

                    // ---- update search as chip text changes ----

                    val chips = chipView.allChips

                    // Map chips into filters
                    val newFilters = chips.fold(mutableListOf<ChampionFilter>()) { chipFilters, chip ->
                        val typedChip = chip
                        val chipText = typedChip.text.toString().
                                lowercase(Locale.US)

                        val prebuiltFilter = typedChip.data as? ChampionFilter
                        // Only the prefix test uses the lowercased text. The value after the
                        // prefix is taken from the chip's text in its original case, so "Lane:top"
                        // maps to 0 but "lane:Top" maps to nothing.
                        val fvl = prebuiltFilter ?: when {
                            chipText == "free" -> FilterConstants.FREE
                            chipText == "fav" -> FilterConstants.FAV
                            // A role name missing from roleIds gives null, and the chip is
                            // dropped.
                            chipText.startsWith("role:") -> ChampionInfo2.roleIds[typedChip.text.subSequence("role:".length, typedChip.text.length).toString()]?.let {
                                RoleFilter(it)
                            }
                            // 2 is treated as no faction.
                            chipText.startsWith("region:") -> Factions.fromName(typedChip.text.subSequence("region:".length, typedChip.text.length).toString()).takeIf { it != 2 }?.let {
                                FactionFilter(it)
                            }
                            // top maps to 0, jungle to 1, mid to 2, bot and adc to 3, and support
                            // and sup to 4. The match is case-sensitive.
                            chipText.startsWith("lane:") -> when (typedChip.text.subSequence("lane:".length, typedChip.text.length).toString()) {
                                "top" -> 0
                                "jungle" -> 1
                                "mid" -> 2
                                "bot" -> 3
                                "adc" -> 3
                                "support" -> 4
                                "sup" -> 4
                                else -> null
                            }?.let { LaneFilter(it) }
                            // A non-numeric id such as "id:abc" fails toIntOrNull and adds no
                            // filter.
                            chipText.startsWith("id:") -> typedChip.text.subSequence("id:".length, typedChip.text.length).toString().toIntOrNull()?.let { IdFilter(it) }
                            else -> null
                        }

                        if (fvl != null) chipFilters.add(fvl)

                        chipFilters
                    }

                    // Find the extra search text and filter as needed
                    val searchText = chipView.tokenValues.joinToString("")
                    val searchTrimmed = searchText.trim()

                    val newFiltersWithTextFilter = if (searchTrimmed.isBlank()) {
                        newFilters
                    } else {
                        listOf<ChampionFilter>(StringFilter(searchTrimmed)) + newFilters
                    }

                    val adapter = target.championsAdapter
                    BundleUtils.assertMainThread()
                    // The comparison result is not used.
                    newFiltersWithTextFilter == adapter.filters
                    // The filters are replaced as a whole on every edit, the items are rebuilt,
                    // and the grid jumps back to the top.
                    adapter.filters = newFiltersWithTextFilter
                    adapter.updateItems()

                    // scroll back to top when search query changes.
                    (target.requireBinding() as ChampionsBinding).recyclerView.scrollToPosition(0)
                }
            }
        }
    }

    /**
     * Does nothing once the fragment is detached. Otherwise it stores the filter (the advanced
     * flag goes to false, the id to -1 for null, and the role, faction and lane to -1 when the
     * filter is of another kind). It then makes the filter the adapter's only one and brings the
     * grid back in place of the advanced list.
     */
    fun applyFilter(filter: ChampionFilter?, animate: Boolean) {
        if (!isAdded) {
            return
        }

        showFilterWarning(filter, animate)
        filter.toString()

        prefs.prefs.edit().putBoolean("show_advanced_list", false).apply()
        val newValue = if (filter != null) filter.id else -1
        prefs.prefs.edit().putInt(
            "champions_filter", newValue).apply()

        prefs.prefs.edit().putInt("champions_role_filter",
            if (filter is RoleFilter) filter.role else -1).apply()

        prefs.prefs.edit().putInt("champions_faction_filter",
            if (filter is FactionFilter) filter.faction else -1).apply()

        val value = if (filter is LaneFilter) filter.lane else -1
        UiHelpers.putPreferenceInt(prefs.prefs,
            "champions_lane_filter",
            value
        )

        val adapter = championsAdapter
        BundleUtils.assertMainThread()

        // A null filter gives an empty list, so the grid shows everything.
        val newFilters = listOfNotNull(filter)
        BundleUtils.assertMainThread()

        // The grid scrolls to the top only when the new list differs from the old one. Applying an
        // equal filter again keeps the scroll position.
        val same = newFilters == adapter.filters
        adapter.filters = newFilters
        adapter.updateItems()

        advancedShown = false
        requireBinding().recyclerView.visibility = View.VISIBLE
        requireBinding().advancedChampionsView.visibility = View.GONE
        LoadingView.applyAnimationQuality(requireBinding().loadingView, 3)

        // Stays null until applyWidth has built a grid manager. Until then the list keeps whatever
        // layout manager it already has.
        val layoutManager = gridLayoutManager
        if (layoutManager != null) {
            requireBinding().recyclerView.layoutManager = layoutManager
        }

        // The columns are fitted to the list's width once it is laid out.
        val list = requireBinding().recyclerView
        OneShotPreDrawListener.add(list) { applyWidth(this, list.width) }
        if (!same) {
            requireBinding().recyclerView.scrollToPosition(0)
        }

        updateEmptyView()
    }

    /**
     * Stores the sort value and passes it to the adapter's columns. When updateItems is true and
     * the advanced list is showing, it first switches back to the grid with no filter.
     */
    fun setSortOrder(sortBy: Int, updateItems: Boolean) {
        if (!isAdded) {
            return
        }

        UiHelpers.putPreferenceInt(prefs.prefs, "champions_sort_by", sortBy)

        if (updateItems && advancedShown) {
            applyFilter(null, true)
        }

        val adapter = championsAdapter
        BundleUtils.assertMainThread()
        adapter.columns = sortBy
        adapter.updateItems()

        updateEmptyView()
    }

    /**
     * Without animation the height is set to 0 at once. With animation, a ResizeAnimation shrinks
     * the label from its measured height to 0 over 300 ms.
     */
    fun hideFilterLabel(animate: Boolean) {
        if (!isAdded) {
            return
        }

        if (animate) {
            val filterLabel = requireBinding().filterLabel
            val measuredHeight = filterLabel.measuredHeight
            val animation: Animation = ResizeAnimation(filterLabel, measuredHeight, 0)
            animation.duration = 300L
            filterLabel.startAnimation(animation)
            filterLabel.requestLayout()
        } else {
            requireBinding().filterLabel.layoutParams.height = 0
        }
    }

    /**
     * The adapter is built here, not with the view, so its filters survive view recreation. A null
     * context throws before anything is registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableScrollingToolbar()
        enableExtendedScreenHeight()

        val context: Context = this.context ?: throw RuntimeException("Context is null")

        FirebaseAnalytics.getInstance(context)

        // The listener goes on the app-wide AppPreferences, not on prefs.prefs.
        AppPreferences.preferences.registerOnSharedPreferenceChangeListener(preferenceListener)

        championsAdapter = ChampionsAdapter(
            context,
            parentFragmentManager,
            "ChampionsFragment",
            itemClickListener,
            ArrayList()
        )
    }

    /**
     * Inflates the layout and builds the binding by hand. If any of the five views is missing, it
     * throws naming the first missing id in the order checked. For example, with only loading_view
     * missing, the message names loading_view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Set to true here and back to false in onResume.
        setIgnoreAppBarInsets(true)

        val inflate = inflater.inflate(R.layout.champions, container, false)
        val advancedChampionsView = ViewFinder.findChildViewById(inflate, R.id.advanced_champions_view) as AdvancedChampionsView?
        val filterLabel = ViewFinder.findChildViewById(inflate, R.id.filter_label) as TextView?
        val loadingView = ViewFinder.findChildViewById(inflate, R.id.loading_view) as LoadingView?
        val emptyView = ViewFinder.findChildViewById(inflate, R.id.empty_view) as LinearLayout?
        val recyclerView = ViewFinder.findChildViewById(inflate, R.id.recycler_view) as RecyclerView?

        if (advancedChampionsView == null || filterLabel == null || loadingView == null || emptyView == null || recyclerView == null) {
            val missingId =
                if (advancedChampionsView == null) R.id.advanced_champions_view
                else if (filterLabel == null) R.id.filter_label
                else if (loadingView == null) R.id.loading_view
                else if (emptyView == null) R.id.empty_view
                else R.id.recycler_view

            val missingName = inflate.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $missingName")
        }

        setBinding(ChampionsBinding(
            inflate as ConstraintLayout,
            advancedChampionsView,
            filterLabel,
            loadingView,
            emptyView,
            recyclerView
        ))
        return requireBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()

        AppPreferences.preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
    }

    /**
     * The adapters are kept in fields and outlive the view, so they are detached from both lists
     * before the views go away. The grid manager stays in its field for applyFilter to reattach.
     */
    override fun onDestroyView() {
        requireBinding().recyclerView.adapter = null
        (requireBinding().advancedChampionsView.views.secondaryView as RecyclerView).adapter = null
        requireBinding().recyclerView.layoutManager = null
        super.onDestroyView()
    }

    /**
     * lifecycleScope would only cancel the rotation fetch on destroy, so it is cancelled here on
     * stop.
     */
    override fun onStop() {
        super.onStop()
        loadJob?.cancel()
    }

    override fun onDialogCancelled(dialog: ArgsFragment, tag: String?) {
        // Cancelling this dialog forces a fresh stats load.
        if (tag == "DIALOG_TAG_LANE_DATA_UNAVAILABLE") {
            loadChampionStats(true)
        }
    }

    /**
     * Sets up the toolbar with the current search state. It also refits the grid on the next
     * pre-draw, which does nothing when the width equals lastWidth.
     */
    override fun onResume() {
        super.onResume()
        setIgnoreAppBarInsets(false)

        MathUtils.setupToolbar(
            this,
            getString(R.string.champions_title), this.searchActive,
            false, 21, false, 44
        )
        val list = requireBinding().recyclerView
        OneShotPreDrawListener.add(list) { applyWidth(this, list.width) }
    }

    /**
     * An open search is closed with its text cleared, and the back press is consumed. Otherwise
     * the press is left to the caller.
     */
    override fun onBackPressed(): Boolean {
        if (searchActive) {
            setSearchMode(false, true, true)
            return true
        }
        return false
    }

    /**
     * Closes search, keeping its text, only while the fragment is visible. It then detaches the
     * reload listener and collapses both sheets.
     */
    override fun onPause() {
        if (isVisible) {
            setSearchMode(false, true, false)
        }

        championRotationAdapter.removeOnReloadingListener(reloadListener)
        sortSheet?.collapseIfShown()
        filterSheet?.collapseIfShown()

        super.onPause()
    }

    override fun onDialogLinkClicked(dialog: ArgsFragment, url: String?) {
    }

    override fun onDialogDismissed(dialog: ArgsFragment, tag: String?) {
        MathUtils.onDialogDismissed(dialog)
    }

    /**
     * Reuses the kept advanced adapter, or builds one from libraryManager's library and
     * favourites. It gets the search controller, which must exist, restores the label for the
     * current filter without animation, and hands championsAdapter to the grid. Finally it shows
     * the loading view, leaves the grid invisible, and starts libraryManager.loadAllIfNeeded with
     * a ChampionListController.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        postponeEnterTransition()

        val existingAdapter = championListAdapter
        if (existingAdapter != null) {
            requireBinding().advancedChampionsView.setAdapter(existingAdapter)
        } else {
            val context = requireContext()
            val championLibrary = libraryManager.championLibrary
            val favouritesManager = libraryManager.favouritesManager
            val newAdapter = ChampionListAdapter(
                context, championLibrary, favouritesManager
            )
            championListAdapter = newAdapter
            requireBinding().advancedChampionsView.setAdapter(newAdapter)
        }

        toolbarSearchViewController = (requireActivity() as MainActivity).searchController
            ?: throw IllegalStateException("Required value was null.")

        (toolbarSearchViewController.chipTextView as NachoTextView).setHint(R.string.search_champions_hint)
        requireBinding().loadingView.setOnRefreshClickListener(MenuItemClickHandler(this, 3))
        websiteAdapterLoader = WebsiteAdapterLoader()

        val selected = championsAdapter.filters.firstOrNull()
        showFilterWarning(selected, false)

        requireBinding().recyclerView.setHasFixedSize(true)
        requireBinding().recyclerView.adapter = championsAdapter

        championRotationAdapter = ChampionRotationAdapter()
        championGgStatsAdapter = ChampionGgStatsAdapter()

        // Favourites not loaded yet: an empty-view check is queued on lifecycleScope.
        if (!favouritesManager.loaded) {
            lifecycleScope.launch {
                updateEmptyView()
            }
        }

        if (savedInstanceState != null) {
            restored = true
        }

        requireBinding().loadingView.showLoading()
        requireBinding().recyclerView.visibility = View.INVISIBLE
        libraryManager.loadAllIfNeeded(true, ChampionListController(this))
        // The adapter came from onCreate, so it gets the current parentFragmentManager again here.
        championsAdapter.fm = parentFragmentManager
        requireBinding().root.post(ChampionsRefreshTask(this, 2))

        bindToolbarLifecycle(ChampionsMenuProvider(this))
    }

    companion object {
        // Fits as many champion columns as the width allows and splits the leftover space between them.
        fun applyWidth(championsFragment: ChampionsFragment, width: Int) {
            if (!championsFragment.isAdded) {
                return
            }

            if (championsFragment.lastWidth == null || championsFragment.lastWidth != width) {
                if (width > 0) {
                    championsFragment.lastWidth = width
                    championsFragment.requireContext()

                    val paddingLeft = championsFragment.requireBinding().recyclerView.paddingLeft
                    val paddingRight = championsFragment.requireBinding().recyclerView.paddingRight
                        // The list's current padding is subtracted, and that includes the padding
                        // set by an earlier fit.
                        var measuredWidth = width - (paddingRight + paddingLeft)
                        val currentChampionSize = championsFragment.prefs.prefs.getInt(
                                "champion_item_size", 64
                            )
                    val champions_padding_default =
                        championsFragment.resources.getDimensionPixelOffset(R.dimen.champions_padding_default)

                    val spacingPx = DensityUtils.dpToPx(16.0f).toInt()
                    val currentChampionSizePx = DensityUtils.dpToPx((currentChampionSize.toFloat())).toInt()
                    val championsWithPadding = (measuredWidth - champions_padding_default * 2).toFloat()
                    val championsPerRow = floor(
                        (championsWithPadding / (currentChampionSizePx + spacingPx)).toDouble()
                    ).toInt()
                    var defaultSplitPadding = 0.0f
                    if (championsPerRow != 1) {
                        defaultSplitPadding = (championsWithPadding - (championsPerRow.toFloat() * currentChampionSizePx)) / (championsPerRow - 1)
                    }

                    defaultSplitPadding /= 2.0f
                    val effectiveWidth = floor(championsPerRow.toDouble()).toInt()
                    val columns: Pair<Int?, Int?> = Pair<Int?, Int?>(
                        max(effectiveWidth.toDouble(), 1.0).toInt(),
                        defaultSplitPadding.toInt()
                    )
                    // The adapter is given the 16 dp spacing in pixels.
                    championsFragment.championsAdapter.padding = spacingPx
                    var columnLayout = columns.second!!.toInt()
                    var horizontalPadding = champions_padding_default - columnLayout
                    if (horizontalPadding < 0) {
                        horizontalPadding = 0
                    }

                    val paddedView = championsFragment.requireBinding().recyclerView
                    val paddingTop = paddedView.paddingTop
                    val paddingBottom = championsFragment.requireBinding().recyclerView.paddingBottom
                    val recyclerView = championsFragment.requireBinding().recyclerView
                    recyclerView.setPadding(
                        horizontalPadding,
                        paddingTop,
                        horizontalPadding,
                        paddingBottom
                    )
                    val layout = columns.first!!.toInt()
                    championsFragment.gridLayoutManager = GridLayoutManager(championsFragment.requireContext(), layout)
                    championsFragment.requireBinding().recyclerView.layoutManager =
                        championsFragment.gridLayoutManager
                }
            }
        }
    }

    /** Reloads the favourites (their pref changed) and refreshes the list. */
    fun loadFavourites() {
        lifecycleScope.launch { LoadFavouritesTask(this@ChampionsFragment).run() }
    }

    /** While the champion library loads, the list has nothing to show. */
    val isLoading: Boolean get() = !championLibrary.loaded

    /** The loading view stands over the list while the rotation is fetched. */
    fun setRefreshing(refreshing: Boolean) {
        if (!hasBinding()) return
        if (refreshing) requireBinding().loadingView.showLoading() else requireBinding().loadingView.hide()
    }

    /** Fetches the free champion rotation (the cached one unless forced) in the fragment's scope. */
    fun loadChampionRotation(force: Boolean) {
        // Without a default cache nothing is fetched and loadJob keeps its old value. Otherwise
        // the new job is stored so onStop can cancel it.
        val cache = WebsiteAdapterLoader.defaultCache as ChampionEntry? ?: return
        loadJob = lifecycleScope.launch {
            FetchChampionRotations(cache, this@ChampionsFragment, force).fetch(this)
        }
    }

    /**
     * A loader that is still running is cancelled and replaced, so the old one's result never
     * reaches this call's callback. The stats adapter and a callback carrying forceRefresh are
     * then registered again, and a forced load is started with different arguments from a normal
     * one.
     */
    fun loadChampionStats(forceRefresh: Boolean) {
        if (websiteAdapterLoader.isRunning()) {
            websiteAdapterLoader.cancel()
            websiteAdapterLoader = WebsiteAdapterLoader()
        }

        websiteAdapterLoader.addAdapter(championGgStatsAdapter, ApiClient.DEFAULT, "__CHAMPION_GG_STATS__")
        websiteAdapterLoader.setOnCompleteListener(ChampionsLoaderCallback(this, forceRefresh))
        if (forceRefresh) {
            WebsiteAdapterLoader.load(websiteAdapterLoader, true, false, 2)
        } else {
            WebsiteAdapterLoader.load(websiteAdapterLoader, false, true, 1)
        }
    }

    /**
     * The empty view shows only when favourites is the first filter, the grid is showing and there
     * are no favourites. In every other case, including search with free text first, it is hidden.
     */
    fun updateEmptyView() {
        if (!isAdded) {
            return
        }

        val selected: ChampionFilter? = championsAdapter.filters.firstOrNull()

        if (selected == FilterConstants.FAVORITES && !advancedShown) {
            val size: Int = favouritesManager.favorites.size

            if (size == 0) {
                requireBinding().emptyView.visibility = View.VISIBLE
                return
            }
        }

        requireBinding().emptyView.visibility = View.GONE
    }
}
