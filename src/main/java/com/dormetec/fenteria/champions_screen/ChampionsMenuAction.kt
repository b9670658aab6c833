/*
 * Handles either a menu click or a loader completion, depending on `mode`. In mode 0 the clicked
 * item's id selects the action. Clear, owned and favorites apply a filter at once. Lane either
 * opens a role sheet or, when no champion has stats yet, a download dialog. The two drawer items
 * launch suspend work in the fragment's `lifecycleScope`, and the advanced-list item opens that
 * list. Any id not listed does nothing. Every other mode starts a passive stats reload on the
 * Default dispatcher, but only while the champion.gg stats adapter's error is -1.
 */
package com.dormetec.fenteria.champions_screen

import androidx.lifecycle.lifecycleScope
import champion.FilterConstants
import champion.LaneFilter
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.scrape.build.RoleUtils
import app.dialogs.ArgsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui3.FilterSheet
import menu.MenuItemInfo
import app.util.UiHelpers
import menu.showBottomSheet

/**
 * Callback shared by two uses of [fragment]: with [mode] 0 it handles a click in the filter bottom
 * menu, with any other mode it is the loader callback that reloads the champion.gg stats passively.
 */
class ChampionsMenuAction(
    private val fragment: ChampionsFragment,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Mode 0 expects a MenuItemInfo; every other mode ignores the value.
        when (mode) {
            0 -> {
                // Throws ClassCastException if a mode 0 caller passes anything other than a
                // MenuItemInfo.
                val item = value as MenuItemInfo
                val itemId = item.id
                when (itemId) {
                    R.id.clear_filters -> fragment.applyFilter(null, true)

                    R.id.owned_filter -> fragment.applyFilter(FilterConstants.OWNED, true)

                    R.id.favorites_filter -> fragment.applyFilter(FilterConstants.FAVORITES, true)

                    R.id.lane_filter -> {
                        // A detached fragment returns here, before `requireContext` and the
                        // activity cast below would fail.
                        if (!fragment.isAdded) return
                        // Sets the row order of the sheet: any, bottom, jungle, middle, top.
                        val sortedRoles = listOf(0, 2, 1, 3, 4)
                        // Used both ways: from lane to row id to build and preselect the sheet,
                        // and from row id back to lane in the pick callback. The reverse lookup
                        // relies on the row ids being distinct.
                        val roleWidgetIds: Map<Int, Int> = mapOf(
                            0 to R.id.lane_any,
                            2 to R.id.lane_bottom,
                            1 to R.id.lane_jungle,
                            3 to R.id.lane_middle,
                            4 to R.id.lane_top,
                        )
                        // One champion with non-null stats is enough. An empty adapter counts as
                        // having no lane data, so the dialog is shown instead.
                        val statsReady = fragment.championsAdapter.itemsById.values.any { it.stats != null }
                        if (statsReady) {
                            val filters = fragment.championsAdapter.filters
                            // Only the last active filter is checked, so a `LaneFilter` earlier in
                            // the list leaves the sheet unselected.
                            val laneFilter = filters.lastOrNull()
                            val filterSheet = FilterSheet(fragment.requireContext())
                            filterSheet.setTitle(R.string.filters)
                            for (res in sortedRoles) {
                                val key = roleWidgetIds[res]
                                    ?: throw IllegalStateException("Required value was null.")
                                filterSheet.addLabel(key, RoleUtils.getRoleNameRes(res))
                            }
                            if (laneFilter is LaneFilter) {
                                // A lane with no row maps to -1, which leaves nothing selected.
                                filterSheet.setSelectedId(roleWidgetIds[laneFilter.lane] ?: -1)
                            }
                            // The tapped row's id names the lane.
                            filterSheet.filter = { picked ->
                                val lane = roleWidgetIds.entries.first { it.value == (picked as MenuItemInfo).id }.key
                                fragment.applyFilter(LaneFilter(lane), true)
                            }
                            // The cast throws if the fragment's activity is not a `MainActivity`.
                            showBottomSheet(fragment.activity as MainActivity, filterSheet)
                        } else {
                            // No lane data yet: offer to download it.
                            val args = UiHelpers.bundleOfTwoInts(
                                R.string.lane_data_missing,
                                R.string.download_positions,
                                "message",
                                "positive_text",
                            ).apply {
                                putInt("negative_text", R.string.cancel)
                            }
                            val frag = ArgsFragment().apply { arguments = args }
                            // Links the dialog to this fragment with request code 0, so this
                            // fragment can receive its result.
                            frag.setTargetFragment(fragment, 0)
                            frag.show(fragment.parentFragmentManager, "DIALOG_TAG_LANE_DATA_UNAVAILABLE")
                        }
                    }

                    R.id.filter_bottom_drawerItem_one -> {
                        // `launch` runs on the scope's own dispatcher, and the work is cancelled
                        // when the fragment's lifecycle is destroyed.
                        fragment.lifecycleScope.launch { fragment.loadLibraryAndShowFilters() }
                    }

                    R.id.filter_bottom_drawerItem_two -> {
                        fragment.lifecycleScope.launch { fragment.scheduleFilterMenus() }
                    }

                    R.id.advanced_list_filter -> fragment.showAdvancedList()
                }
            }

            else -> {
                // Any error code other than -1 skips the passive reload, and nothing else happens.
                if (fragment.championGgStatsAdapter.error == -1) {
                    fragment.lifecycleScope.launch(Dispatchers.Default) {
                        LoadDataForAdapterPassively(fragment).run()
                    }
                }
            }
        }
    }
}
