package com.dormetec.fenteria.esports.matches

import android.support.v4.media.session.b_2
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.navigation.ActionOnlyNavDirections
import com.dormetec.fenteria.R
import com.dormetec.fenteria.esports.EsportsFilterDialogFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import lifecycle.LifecycleListener
import navigation.NavigationUtils

/**
 * Returning true consumes a menu item; false leaves it to other handlers.
 */
class MenuListener(private val fragment: EsportsMatchesFragment) : LifecycleListener {
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> {
                // The host must be a MainActivity, or this cast throws ClassCastException.
                val activity = fragment.w() as MainActivity
                val binding = activity.binding
                binding.overlappingPanels.h(false)
                return true
            }
            R.id.toggleSpoilers -> {
                // An unset preference reads as false, so the first toggle stores true. The menu
                // item is not refreshed here.
                val current = fragment.preferences.getBoolean("esports_show_spoilers", false)
                val newMode = !current
                fragment.preferences.edit().putBoolean("esports_show_spoilers", newMode).apply()
                return true
            }
            R.id.openFilter -> {
                EsportsFilterDialogFragment().k1(fragment.H(), "filter_dialog")
                return true
            }
            R.id.openList -> {
                // Navigates only when S() is true; the item is consumed either way.
                if (fragment.S()) {
                    val action = ActionOnlyNavDirections(2131361876)
                    NavigationUtils.navigate(b_2.g(fragment), action)
                }
                return true
            }
            R.id.openTeams -> {
                if (fragment.S()) {
                    val action = ActionOnlyNavDirections(2131361874)
                    NavigationUtils.navigate(b_2.g(fragment), action)
                }
                return true
            }
            R.id.openStandings -> {
                if (fragment.S()) {
                    val action = ActionOnlyNavDirections(2131361877)
                    NavigationUtils.navigate(b_2.g(fragment), action)
                }
                return true
            }
            else ->
                return false
        }
    }

    override fun onPrepareMenu(menu: Menu) {

    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Must run before findItem, which returns null for items not yet in the menu.
        menuInflater.inflate(2131689499, menu)
        // Kept on the fragment so updateSpoilerMenuItem can refresh this item later.
        fragment.spoilerMenuItem = menu.findItem(R.id.toggleSpoilers)
        fragment.updateSpoilerMenuItem()
    }

    override fun onMenuClosed(menu: Menu) {

    }
}
