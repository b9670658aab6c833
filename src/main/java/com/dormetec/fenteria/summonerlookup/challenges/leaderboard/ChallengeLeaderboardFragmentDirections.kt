/*
 * Describes the navigation action from the challenge leaderboard to summoner lookup, which carries
 * a region, summoner name, puuid and account id. The enclosing class has a private constructor and
 * only groups this action type, whose actionId and arguments are read when navigating.
 */
package com.dormetec.fenteria.summonerlookup.challenges.leaderboard

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R
import com.dormetec.fenteria.riot.Region
import java.io.Serializable

abstract class ChallengeLeaderboardFragmentDirections private constructor() {
    data class ActionChallengeLeaderboardFragmentToNavItemSummonerLookup(
        val region: Region?,
        val summonerName: String?,
        val puuid: String?,
        val accountId: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_challengeLeaderboardFragment_to_nav_item_summoner_lookup

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Region is stored as a Parcelable when possible and otherwise as a Serializable.
                // If it is neither, no region key is written at all. The three string keys are
                // written even when their values are null.
                if (Parcelable::class.java.isAssignableFrom(Region::class.java)) {
                    result.putParcelable("region", this.region as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Region::class.java)) {
                    result.putSerializable("region", this.region as Serializable?)
                }
                result.putString("summoner_name", this.summonerName)
                result.putString("puuid", this.puuid)
                result.putString("account_id", this.accountId)
                return result
            }
    }

    companion object
}
