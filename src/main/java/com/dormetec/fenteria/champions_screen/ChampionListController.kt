/*
 * Prepares the champions list each time it runs, provided the fragment is attached and has a
 * binding. It reads `hasLoaded` before doing anything else and sets it only at the end of setup.
 * That makes the preference-driven default filter apply on the first pass only; later passes
 * restore the saved sort order and filter state instead. Refresh tasks are posted to the recycler
 * view's message queue, so they run after this method returns. The method then shows the list,
 * puts the saved search text back into the toolbar chip view, and resumes the postponed enter
 * transition just before the next draw.
 */
package com.dormetec.fenteria.champions_screen

import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.lifecycleScope
import champion.ChampionsRefreshTask
import champion.MenuItemClickHandler
import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.LoadingView
import com.hootsuite.nachos.NachoTextView
import kotlinx.coroutines.launch
import app.ui3.VisibilityHelper
import filters.ChampionFilters

/**
 * Sets up the champion list once the fragment and its view binding are ready: loads the rotations,
 * applies the default filter or the saved sort order, hides the loading view and restores the
 * search text.
 */
class ChampionListController(private val fragment: ChampionsFragment) : () -> Unit {
    override fun invoke() {
        // Leaves early because later steps call `requireBinding` and read fragment state that
        // exists only while the fragment is attached and bound.
        if (!fragment.isAdded || !fragment.hasBinding()) {
            return
        }
        val hadLoaded = fragment.hasLoaded
        if (fragment.isAdded && fragment.context != null) {
            val adapter = fragment.championsAdapter
            adapter.changeListener = MenuItemClickHandler(fragment, 4)
            // A refresh is posted on the first load or when the adapter holds no items. For
            // example, a later pass that finds items already loaded posts nothing here.
            if (adapter.itemsById.isEmpty() || !hadLoaded) {
                fragment.requireBinding().recyclerView.post(ChampionsRefreshTask(fragment, 3))
            }
            fragment.loadChampionRotation(false)
            if (fragment.isLoading) {
                ChampionsRefreshTask(fragment, 3).run()
            }
            // The default filter is stored as a number string: 0 keeps the saved sort order,
            // 4 clears all filters, anything else is turned into a filter.
            val preferenceStore = fragment.prefs
            val key = preferenceStore.context.getString(R.string.pref_default_champion_filter)
            val defaultFilterName = preferenceStore.prefs.getString(key, "0")
            // A missing value falls back to "0", and a non-numeric string makes `Integer.valueOf`
            // throw `NumberFormatException`. For example, "4" opens the advanced list, while "2"
            // builds a preset with `fromPreferences(2, 0, 0, 0, 16)`.
            val defaultFilter = Integer.valueOf(defaultFilterName ?: "0")
            if (!hadLoaded && defaultFilter != 0) {
                if (defaultFilter == 4) {
                    fragment.showAdvancedList()
                } else {
                    val preset = ChampionFilters.fromPreferences(defaultFilter, 0, 0, 0, 16)
                    fragment.applyFilter(preset, false)
                }
            } else {
                // Sort mode 1 is used when no order has been saved.
                val sortMode = fragment.prefs.prefs.getInt("champions_sort_by", 1)
                fragment.setSortOrder(sortMode, false)
                fragment.restoreFilterState()
            }
            fragment.requireBinding().recyclerView.post(ChampionsRefreshTask(fragment, 0))
            fragment.hasLoaded = true
        }
        val binding = fragment.requireBinding()
        // While still loading, the recycler view is left as it was.
        if (!fragment.isLoading) {
            VisibilityHelper(binding.recyclerView).show(true)
        }
        LoadingView.applyAnimationQuality(binding.loadingView, 3)
        fragment.setRefreshing(false)
        val searchText = fragment.viewModel.searchText
        if (searchText != null) {
            fragment.setSearchMode(true, false, false)
            val chipView = fragment.toolbarSearchViewController.chipTextView as NachoTextView
            chipView.setText(searchText)
            // Puts the cursor after the restored text, then drops focus so the field is not left
            // focused.
            chipView.setSelection(chipView.length())
            chipView.clearFocus()
        }

        val root = binding.root
        // The listener fires once, just before the root view's next draw, so the transition starts
        // with the laid-out list.
        OneShotPreDrawListener.add(root) { fragment.startPostponedEnterTransition() }
    }
}
