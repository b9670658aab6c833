/*
 * Supplies the toolbar menu and routes its items to the fragment. The menu is inflated only while
 * search is off. The sort sheet is built on first use, kept in `fragment.sortSheet` and reused
 * afterwards; before each showing, its selection is refreshed from the adapter's current column.
 * Matched ids return true, and all others return false so the click can reach other handlers.
 */
package com.dormetec.fenteria.champions_screen

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import champion.MenuItemClickHandler
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import kotlinx.coroutines.launch
import app.ui3.FilterSheet
import menu.showBottomSheet

/**
 * Toolbar menu of the champions screen: refresh, search, filter, sort and build update.
 */
class ChampionsMenuProvider(private val fragment: ChampionsFragment) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // While search is active, nothing is inflated, so none of these actions appear in the
        // toolbar.
        if (!fragment.searchActive) {
            menuInflater.inflate(R.menu.menu_champions, menu)
        }
    }

    override fun onPrepareMenu(menu: Menu) {
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val id = menuItem.itemId
        when (id) {
            // Refresh and update builds both call `loadChampionRotation(true)`; only update builds
            // turns on the refreshing indicator first.
            R.id.refresh_champions -> fragment.loadChampionRotation(true)

            R.id.search_champions -> fragment.setSearchMode(true, true, true)

            R.id.filter_champions -> fragment.showSortMenu()

            R.id.sort_champions -> {
                val activity = fragment.activity as MainActivity
                // The sheet and its `MenuItemClickHandler` are created once; later taps show the
                // same cached instance.
                val sheet = fragment.sortSheet ?: run {
                    val newSheet = FilterSheet(activity)
                    newSheet.addLabel(R.id.sort_one, R.string.champions_column_one)
                    newSheet.addLabel(R.id.sort_two, R.string.champions_column_two)
                    newSheet.addLabel(R.id.sort_three, R.string.champions_column_three)
                    newSheet.setTitle(R.string.champions_sort_popup_title)
                    val sortHandler = MenuItemClickHandler(fragment, 0)
                    // Row taps on the sheet are passed to the mode-0 handler.
                    newSheet.filter = { sortHandler.apply2(it) }
                    fragment.sortSheet = newSheet
                    newSheet
                }
                if (!fragment.isLoading) {
                    // Columns 1 to 3 select the matching row. Because the sheet is cached, any
                    // other value keeps whatever selection was last set.
                    when (fragment.championsAdapter.columns) {
                        1 -> sheet.setSelectedId(R.id.sort_one)
                        2 -> sheet.setSelectedId(R.id.sort_two)
                        3 -> sheet.setSelectedId(R.id.sort_three)
                    }
                } else {
                    // Nothing selected.
                    sheet.setSelectedId(-1)
                }
                showBottomSheet(activity, sheet)
            }

            R.id.update_builds -> {
                // The indicator is turned on before the load starts.
                fragment.setRefreshing(true)
                fragment.loadChampionRotation(true)
            }

            else -> return false
        }
        // Items matched above are reported as handled.
        return true
    }

    override fun onMenuClosed(menu: Menu) {
    }
}
