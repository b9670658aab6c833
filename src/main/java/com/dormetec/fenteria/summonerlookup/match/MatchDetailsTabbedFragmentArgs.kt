/*
 * Rebuilds the match details screen's navigation arguments from a Bundle. fromBundle requires the
 * keys region and player_selector and throws IllegalArgumentException when either is absent.
 * match_v5_id and match_ref default to null and show_charts to false. A key that is present but
 * holds null passes that null into the nullable fields.
 */
package com.dormetec.fenteria.summonerlookup.match

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dormetec.fenteria.esports.objs.MatchRef
import java.io.Serializable

data class MatchDetailsTabbedFragmentArgs(
        val region: String?,
        val playerSelector: PlayerSelector?,
        val matchV5Id: String?,
        val matchRef: MatchRef?,
        val showCharts: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MatchDetailsTabbedFragmentArgs {
            // The class loader is set before any read, so Parcelable values such as PlayerSelector
            // and MatchRef can be rebuilt with this class's loader.
            bundle.setClassLoader(MatchDetailsTabbedFragmentArgs::class.java.getClassLoader())
            val __region: String?
            if (bundle.containsKey("region")) {
                __region = bundle.getString("region")
            } else {
                throw IllegalArgumentException("Required argument \"region\" is missing and does not have an android:defaultValue")
            }
            val __playerSelector : PlayerSelector?
            if (bundle.containsKey("player_selector")) {
                // This checks the declared type, not the stored value. A type that is neither
                // Parcelable nor Serializable fails with UnsupportedOperationException, while a
                // stored value of another type fails at the cast.
                if (Parcelable::class.java.isAssignableFrom(PlayerSelector::class.java) || Serializable::class.java.isAssignableFrom(PlayerSelector::class.java)) {
                    __playerSelector = bundle.get("player_selector") as PlayerSelector?
                } else {
                    throw UnsupportedOperationException(PlayerSelector::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"player_selector\" is missing and does not have an android:defaultValue")
            }
            // The bundle key match_v5_id fills the matchV5Id field.
            val __matchid : String?
            if (bundle.containsKey("match_v5_id")) {
                __matchid = bundle.getString("match_v5_id")
            } else {
                __matchid = null
            }
            val __matchReference : MatchRef?
            if (bundle.containsKey("match_ref")) {
                if (Parcelable::class.java.isAssignableFrom(MatchRef::class.java) || Serializable::class.java.isAssignableFrom(MatchRef::class.java)) {
                    __matchReference = bundle.get("match_ref") as MatchRef?
                } else {
                    throw UnsupportedOperationException(MatchRef::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __matchReference = null
            }
            val __showCharts: Boolean
            if (bundle.containsKey("show_charts")) {
                // Reading only when the key exists keeps the absent case at false, matching the
                // constructor default.
                __showCharts = bundle.getBoolean("show_charts")
            } else {
                __showCharts = false
            }
            return MatchDetailsTabbedFragmentArgs(__region, __playerSelector, __matchid, __matchReference,
                    __showCharts)
        }
    }

}
