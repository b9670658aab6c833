/*
 * Adds the player menu to the fragment and handles its infographics item. The player id comes from
 * the fragment's arguments or else from its view model's loaded player info. Navigation goes
 * through NavigationUtils.navigateSafely. All other items are left unhandled.
 */
package com.dormetec.fenteria.esports.player

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.navigation.fragment.findNavController
import com.dormetec.fenteria.R
import navigation.NavigationUtils

class EsportsPlayerFragmentMenuListener (private val fragment: EsportsPlayerFragment) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.esports_player, menu)
    }

    /**
     * Nothing in the menu changes before display.
     */
    override fun onPrepareMenu(menu: Menu) = Unit

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_infographics -> {
                // Prefer the id from the arguments, fall back to the loaded player info.
                val id = fragment.args.id ?: fragment.viewModel.playerInfoLiveData.data?.playerInfo?.id
                // When both the argument id and the loaded id are null, no navigation happens.
                id?.let {
                    val directions = EsportsPlayerFragmentDirections.actionEsportsPlayerFragmentToEsportsPlayerInfographicsFragment(it)
                    NavigationUtils.navigateSafely(fragment.findNavController(), directions)
                }
                // The item counts as handled even when no id was found and nothing navigated.
                true
            }
            else -> false
        }
    }

    override fun onMenuClosed(menu: Menu) = Unit
}
