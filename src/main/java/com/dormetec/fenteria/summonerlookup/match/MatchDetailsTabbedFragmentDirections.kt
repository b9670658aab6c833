/*
 * Holds the navigation actions that leave the match details screen. The nested data class carries
 * the summoner lookup arguments and packs them into a new Bundle under fixed keys each time
 * arguments is read. The private constructor means the companion factory is the only way to obtain
 * an action.
 */
package com.dormetec.fenteria.summonerlookup.match

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R
import com.dormetec.fenteria.riot.Region
import java.io.Serializable

abstract class MatchDetailsTabbedFragmentDirections private constructor() {
    data class ActionMatchDetailsTabbedFragmentToNavItemSummonerLookup(
            val region: Region?,
            val summonerName: String?,
            val puuid: String?,
            val accountId: String?
    ) : NavDirections {
        /**
         * Navigation graph action that leads to the summoner lookup destination.
         */
        override val actionId: Int = R.id.action_matchDetailsTabbedFragment_to_navItemSummonerLookup

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Region is stored as a Parcelable when it implements that, otherwise as a
                // Serializable. If it is neither, no region key is written.
                if (Parcelable::class.java.isAssignableFrom(Region::class.java)) {
                    result.putParcelable("region", region as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Region::class.java)) {
                    result.putSerializable("region", region as Serializable?)
                }
                // A null name, puuid or account id is still written under its key, as null.
                result.putString("summoner_name", summonerName)
                result.putString("puuid", puuid)
                result.putString("account_id", accountId)
                return result
            }
    }

    /**
     * The factory takes puuid before summonerName, the reverse of the data class constructor, and
     * reorders them when constructing.
     */
    companion object {
        /** The profile of a player of the match (the overview's player tap), by name. */
        fun actionMatchDetailsTabbedFragmentToNavItemSummonerLookup(region: Region?, puuid: String?, summonerName: String?, accountId: String?): NavDirections =
            ActionMatchDetailsTabbedFragmentToNavItemSummonerLookup(region, summonerName, puuid, accountId)
    }
}
