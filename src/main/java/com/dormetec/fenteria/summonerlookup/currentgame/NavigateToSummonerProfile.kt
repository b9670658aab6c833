/*
 * Opens a summoner profile for the given region and puuid, starting from the dialog fragment's nav
 * controller.
 */
package com.dormetec.fenteria.summonerlookup.currentgame

import androidx.navigation.fragment.findNavController
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summonerlookup.SummonerProfileFragmentDirections
import navigation.NavigationUtils

class NavigateToSummonerProfile(val fragment: CurrentGameDialogFragment) : (Region, String) -> Unit {

    override fun invoke(region: Region, puuid: String) {
        // Builds the profile fragment's self action and passes it to the navigation helper, which
        // is what actually performs the navigation.
        val direction = SummonerProfileFragmentDirections.selfAction(region, puuid = puuid)
        NavigationUtils.navigate(fragment.findNavController(), direction)
    }
}
