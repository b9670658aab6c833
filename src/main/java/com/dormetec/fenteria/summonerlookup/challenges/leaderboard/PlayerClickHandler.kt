/*
 * Turns a leaderboard player click into navigation to summoner lookup, passing the region and
 * puuid and leaving the other two arguments null.
 */
package com.dormetec.fenteria.summonerlookup.challenges.leaderboard

import androidx.navigation.fragment.findNavController
import app.functions.TwoArgFunction
import navigation.NavigationUtils
import com.dormetec.fenteria.riot.Region

// Opens the summoner lookup screen for the given region and puuid
class PlayerClickHandler(
        val fragment: ChallengeLeaderboardFragment
) : TwoArgFunction {
    /**
     * first must be a Region and second a String, or the casts throw ClassCastException. The Unit
     * return carries no data.
     */
    override fun combine(first: Any?, second: Any?): Any {
        val region = first as Region
        val puuid = second as String

        NavigationUtils.navigate(fragment.findNavController(),
                ChallengeLeaderboardFragmentDirections.ActionChallengeLeaderboardFragmentToNavItemSummonerLookup(
                        region, null, puuid, null
                )
        )
        return Unit
    }
}
