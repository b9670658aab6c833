/*
 * Rebuilds the team screen's arguments from a Bundle. The team data is required, so a missing key
 * or a null value under "team_data" throws IllegalArgumentException.
 */
package com.dormetec.fenteria.esports

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dormetec.fenteria.esports.objs.MatchTeamData
import java.io.Serializable

data class EsportsTeamFragmentArgs(
    val teamData: MatchTeamData
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EsportsTeamFragmentArgs {
            // Setting the class loader lets the Bundle unparcel this app's classes.
            bundle.classLoader = EsportsTeamFragmentArgs::class.java.classLoader
            val __teamData : MatchTeamData?
            if (bundle.containsKey("team_data")) {
                // The same check covers both Parcelable and Serializable, since bundle.get returns
                // either kind, which is then cast.
                if (Parcelable::class.java.isAssignableFrom(MatchTeamData::class.java) ||
                        Serializable::class.java.isAssignableFrom(MatchTeamData::class.java)) {
                    __teamData = bundle.get("team_data") as MatchTeamData?
                } else {
                    throw UnsupportedOperationException(MatchTeamData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__teamData == null) {
                    throw IllegalArgumentException("Argument \"team_data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"team_data\" is missing and does not have an android:defaultValue")
            }
            return EsportsTeamFragmentArgs(__teamData)
        }
    }
}
