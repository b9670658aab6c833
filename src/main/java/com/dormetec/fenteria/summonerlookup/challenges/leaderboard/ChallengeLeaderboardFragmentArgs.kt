/*
 * Rebuilds the leaderboard screen's navigation arguments from a Bundle by reading a region and a
 * challenge id under fixed keys. Both keys must be present, and a missing key throws
 * IllegalArgumentException instead of falling back to a default.
 */
package com.dormetec.fenteria.summonerlookup.challenges.leaderboard

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dormetec.fenteria.riot.Region
import java.io.Serializable

data class ChallengeLeaderboardFragmentArgs(
    val region: Region?, val challengeId: Long
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChallengeLeaderboardFragmentArgs {
            // The bundle's class loader is set to this class's loader before any read, so that a
            // parcelled Region can be unmarshalled.
            bundle.setClassLoader(ChallengeLeaderboardFragmentArgs::class.java.getClassLoader())
            val __region : Region?
            if (bundle.containsKey("region")) {
                // The value is cast only when Region is Parcelable or Serializable. Otherwise the
                // method throws UnsupportedOperationException even though the key is present. A
                // key that holds null yields a null region.
                if (Parcelable::class.java.isAssignableFrom(Region::class.java) ||
                        Serializable::class.java.isAssignableFrom(Region::class.java)) {
                    __region = bundle.get("region") as Region?
                } else {
                    throw UnsupportedOperationException(Region::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"region\" is missing and does not have an android:defaultValue")
            }
            val __challengeId : Long
            if (bundle.containsKey("challenge_id")) {
                __challengeId = bundle.getLong("challenge_id")
            } else {
                throw IllegalArgumentException("Required argument \"challenge_id\" is missing and does not have an android:defaultValue")
            }
            return ChallengeLeaderboardFragmentArgs(__region, __challengeId)
        }
    }
}
