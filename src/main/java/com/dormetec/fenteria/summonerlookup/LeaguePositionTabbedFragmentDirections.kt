/*
 * Defines the navigation action from the league position screen to the summoner lookup
 * destination. The action packs region, summoner name, puuid and account id into a Bundle under
 * fixed keys. The outer class cannot be instantiated and serves only to hold the nested action
 * type.
 */
package com.dormetec.fenteria.summonerlookup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R
import com.dormetec.fenteria.riot.Region
import java.io.Serializable

abstract class LeaguePositionTabbedFragmentDirections private constructor() {
    data class ActionLeaguePositionTabbedFragmentToNavItemSummonerLookup(
        private val region: Region?,
        private val summonerName: String?,
        private val puuid: String?,
        private val accountId: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_leaguePositionTabbedFragment_to_nav_item_summoner_lookup
        /**
         * Each access builds a new Bundle from the current property values.
         */
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // Region is stored as Parcelable if it implements that interface, otherwise as
                // Serializable; if it implements neither, no region entry is written.
                if (Parcelable::class.java.isAssignableFrom(Region::class.java)) {
                    bundle.putParcelable("region", this.region as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Region::class.java)) {
                    bundle.putSerializable("region", this.region as java.io.Serializable?)
                }
                // A null string is still stored under its key, so the key is present with a null
                // value.
                bundle.putString("summoner_name", this.summonerName)
                bundle.putString("puuid", this.puuid)
                bundle.putString("account_id", this.accountId)
                return bundle
            }
    }

    companion object
}
