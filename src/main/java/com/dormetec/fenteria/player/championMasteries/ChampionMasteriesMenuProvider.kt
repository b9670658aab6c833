/*
 * Builds and handles the champion mastery toolbar menu, turning item taps into changes on the
 * fragment and its adapter. Sort and layout items go through the fragment's apply methods so the
 * choice is persisted, while the hide and search items set adapter fields directly and refilter.
 * After a layout toggle the menu is invalidated so onCreateMenu rebuilds the layout item from the
 * new useList.
 */
package com.dormetec.fenteria.player.championMasteries

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import colors.ContextColors
import com.dormetec.fenteria.R
import app.util2.CommonUtils

class ChampionMasteriesMenuProvider(
    val fragment: ChampionMasteriesFragment,
    val context: Context
) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_champion_mastery, menu)
        // The layout item offers the mode to switch to: in list mode it shows the grid title and
        // icon, in grid mode the list ones.
        val layoutItem = menu.findItem(R.id.menu_layout)
        if (fragment.useList) {
            layoutItem.title = fragment.getString(R.string.menu_layout_grid)
            layoutItem.icon =
                ContextColors.getDrawable(context, R.drawable.ic_grid_view)
        } else {
            layoutItem.title = fragment.getString(R.string.menu_layout_list)
            layoutItem.icon =
                ContextColors.getDrawable(context, R.drawable.ic_view_list)
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        // Keeps the checkbox in step with the adapter, which holds this setting.
        menu.findItem(R.id.menu_hide_unmastered)?.isChecked = fragment.adapter.hideUnmastered
    }
    override fun onMenuItemSelected(selected: MenuItem): Boolean {
        when (selected.itemId) {
            R.id.menu_name -> {
                fragment.sortOrder = ChampionMasteriesFragment.SortOrder.NAME
                fragment.applySortOrder()
            }
            R.id.menu_mastery -> {
                fragment.sortOrder = ChampionMasteriesFragment.SortOrder.MASTERY
                fragment.applySortOrder()
            }
            R.id.menu_layout -> {
                fragment.useList = !fragment.useList
                fragment.applyLayoutMode()
                fragment.activity?.invalidateMenu()
            }
            R.id.menu_hide_unmastered -> {
                // The checked state is flipped here by hand and then copied into the adapter
                // before refiltering.
                selected.isChecked = !selected.isChecked
                fragment.adapter.hideUnmastered = selected.isChecked
                fragment.adapter.applyFilterAndSort()
            }
            R.id.menu_search -> {
                // Each query sets the adapter filter and refilters; a null query clears the filter
                // so every entry passes the search test.
                CommonUtils.setupSearchMenuItem(selected, fragment, null) { query: String? ->
                    fragment.adapter.filter = query
                    fragment.adapter.applyFilterAndSort()
                }
            }
        }
        // Every selection, including ids not handled above, is reported as consumed.
        return true
    }

    override fun onMenuClosed(menu: Menu) {}
}
