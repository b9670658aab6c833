/*
 * Builds the champion page's toolbar menu and handles its items, reading and writing state kept on
 * the host fragment. onCreateMenu inflates the menu and gives the favourite item to the host so it
 * can draw the icon. It also wires the search view: typed text updates the host's search adapter,
 * and expanding the search item goes to ChampionSearchExpandListener. onMenuItemSelected either
 * posts a refresh or toggles the champion in the favourites store, then redraws the icon.
 */
package app.champion.ui

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import app.util.UiHelpers
import com.dormetec.fenteria.R
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.mainactivity.MainActivity

/**
 * The champion page's toolbar menu: kind 2 of app.ui.listeners2.MenuActionHandler,
 * split out with the champion page (search to switch champion, favourite, refresh).
 */
class ChampionMenuProvider(val host: ChampionTabbedFragment, val fragment: MainActivity) : MenuProvider {

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_champion, menu)
        val favItem = menu.findItem(R.id.menu_favourite)
        val builds = host
        // The host needs this item before updateFavouriteIcon runs, both here and after every
        // toggle below.
        builds.favouriteMenuItem = favItem
        builds.updateFavouriteIcon()
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem.actionView as SearchView
        searchView.queryHint = builds.getString(R.string.filter_by_name_hint)

        val searchEditFrame = searchView.findViewById<View>(androidx.appcompat.R.id.search_edit_frame)
        val params = searchEditFrame.layoutParams as ViewGroup.MarginLayoutParams
        // The edit frame's left margin is set to 0, and the params are assigned back so the change
        // takes effect.
        params.leftMargin = 0
        searchEditFrame.layoutParams = params

        // The typed text filters the search results (app.bridge.CallbackAdapter's case for the
        // champion page, not built with that switchboard).
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Nothing happens while the host has no search adapter. Returning false leaves the
                // SearchView's own handling in place.
                builds.searchAdapter?.let { it.query = newText; it.refresh() }
                return false
            }

            override fun onQueryTextSubmit(query: String) = false
        })
        searchItem.setOnActionExpandListener(
            ChampionSearchExpandListener(builds, searchView, menu, fragment)
        )
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        val builds = host
        if (id == R.id.menu_refresh) {
            // A zero delay still queues the refresh on the main handler, so it runs after this
            // menu callback returns.
            builds.mMainHandler.postDelayed(
                TabbedFragmentRefresher(builds, true, false, false),
                0L
            )
        } else if (id == R.id.menu_favourite) {
            val favourites = builds.favouritesManager
            // Favourites change only once the store has loaded; before that, an error dialog
            // appears and the set stays as it was. Example: favourites {1, 5} with championId 5
            // become {1}, and with championId 7 become {1, 5, 7}.
            if (favourites.loaded) {
                if (favourites.isFavorite(builds.championId)) {
                    favourites.favorites = favourites.favorites - builds.championId
                } else {
                    favourites.favorites = favourites.favorites + builds.championId
                }
                // The new set is saved before the pending listeners run.
                favourites.saveFavorites()
                // the listeners registered with the store (the home tab's champion icon) are told
                favourites.pending.forEach { (it as () -> Any?)() }
            } else {
                val args = UiHelpers.bundleOfInt(R.string.toast_favourites_not_loaded_yet, "message")
                val dialog = UiHelpers.newArgsFragment(args)
                dialog.show(builds.parentFragmentManager, "err")
            }
            builds.updateFavouriteIcon()
        } else {
            // Refresh and favourite are the only ids handled.
            return false
        }
        // Only the refresh and favourite ids reach this line.
        return true
    }
}
