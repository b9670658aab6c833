/*
 * Supplies and handles the options menu for EsportsMatchesFragment. onCreateMenu inflates the
 * menu, stores the spoiler item on the fragment and has the fragment refresh it.
 * onMenuItemSelected can open the main activity's start panel, flip the spoiler preference, show
 * the filter dialog, or navigate to the players, teams or standings screens. Each listed id
 * returns true, and any other id returns false so that other providers can handle it.
 */
package com.dormetec.fenteria.esports.matches

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.dormetec.fenteria.R
import com.dormetec.fenteria.esports.EsportsFilterDialogFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import navigation.NavigationUtils

class MenuListener(private val fragment: EsportsMatchesFragment) : MenuProvider {
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // The up/home item assumes the host activity is MainActivity; any other host makes the
            // cast throw.
            android.R.id.home -> {
                val activity = fragment.requireActivity() as MainActivity
                val binding = activity.binding
                binding.overlappingPanels.openStartPanel()
                return true
            }
            R.id.toggleSpoilers -> {
                // The read defaults to false, so the first tap with no stored key writes true;
                // apply() writes to disk in the background and updates the in-memory value at
                // once, and this branch does not call updateSpoilerMenuItem itself.
                val current = fragment.preferences.getBoolean("esports_show_spoilers", false)
                val newMode = !current
                fragment.preferences.edit().putBoolean("esports_show_spoilers", newMode).apply()
                return true
            }
            R.id.openFilter -> {
                // parentFragmentManager throws IllegalStateException if the fragment is not
                // attached; the dialog is shown under the tag "filter_dialog".
                EsportsFilterDialogFragment().show(fragment.parentFragmentManager, "filter_dialog")
                return true
            }
            R.id.openList -> {
                // Navigates only while the fragment is added; the item is consumed either way.
                if (fragment.isAdded) {
                    val action = ActionOnlyNavDirections(R.id.action_nav_item_esports_to_esports_players_fragment)
                    NavigationUtils.navigate(fragment.findNavController(), action)
                }
                return true
            }
            R.id.openTeams -> {
                // The same isAdded guard as openList applies: a tap while the fragment is detached
                // does nothing but still counts as handled.
                if (fragment.isAdded) {
                    val action = ActionOnlyNavDirections(R.id.action_nav_item_esports_to_esports_teams_fragment)
                    NavigationUtils.navigate(fragment.findNavController(), action)
                }
                return true
            }
            R.id.openStandings -> {
                // The isAdded check keeps findNavController from being called on a fragment that
                // is not attached.
                if (fragment.isAdded) {
                    val action = ActionOnlyNavDirections(R.id.action_nav_item_esports_to_esports_tabbed_standings_fragment)
                    NavigationUtils.navigate(fragment.findNavController(), action)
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
        menuInflater.inflate(R.menu.esports_matches, menu)
        // spoilerMenuItem has to be stored before updateSpoilerMenuItem runs, because that call
        // follows it here.
        fragment.spoilerMenuItem = menu.findItem(R.id.toggleSpoilers)
        fragment.updateSpoilerMenuItem()
    }

    override fun onMenuClosed(menu: Menu) {

    }
}
