/*
 * Menu click handler that schedules a stats run for the fragment's player, passing the clicked
 * item's id as odv.
 */
package com.dormetec.fenteria.player.infographics

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import menu.MenuItemInfo

class PlayerStatsMenuListener(private val fragment: PlayerInfographicsFragment) :
    (MenuItemInfo) -> Unit {
    override fun invoke(menuItem: MenuItemInfo) {
        val viewModel = fragment.viewModel
        val puuid = fragment.args.puuid
        val region = fragment.args.region

        // Launched in the view model's scope, so the request is tied to the view model rather than
        // to the fragment.
        viewModel.viewModelScope.launch {
            viewModel.schedulePlayerStatsRun(puuid, region, menuItem.id)
        }
    }
}
