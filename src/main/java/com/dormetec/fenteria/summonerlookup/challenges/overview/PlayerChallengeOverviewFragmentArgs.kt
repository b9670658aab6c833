/*
 * Rebuilds the overview screen's navigation arguments from a `Bundle`, reading the keys `region`,
 * `puuid` and `challenge_player_data` in that order. If any key is absent, reading stops with an
 * `IllegalArgumentException`. If a value type implements neither `Parcelable` nor `Serializable`,
 * it stops with an `UnsupportedOperationException`. The keys `region` and `puuid` may hold null,
 * but `challenge_player_data` must not.
 */
package com.dormetec.fenteria.summonerlookup.challenges.overview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.riot.client.PlayerChallengeData
import java.io.Serializable

data class PlayerChallengeOverviewFragmentArgs(
    val region: Region?,
    val puuid: String?,
    val challengePlayerData: PlayerChallengeData
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayerChallengeOverviewFragmentArgs {
            // The bundle gets this class's loader before any `get`, so that `Parcelable` values
            // such as `Region` can be rebuilt with the app's classes.
            bundle.classLoader = PlayerChallengeOverviewFragmentArgs::class.java.classLoader
            val region: Region?
            if (bundle.containsKey("region")) {
                // This reflective check depends only on the `Region` class, so for a given build
                // it either always passes or always throws.
                if (Parcelable::class.java.isAssignableFrom(Region::class.java) ||
                    Serializable::class.java.isAssignableFrom(Region::class.java)
                ) {
                    // A key that is present but maps to null yields a null `region`, which the
                    // nullable field accepts.
                    region = bundle.get("region") as Region?
                } else {
                    throw UnsupportedOperationException(Region::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"region\" is missing and does not have an android:defaultValue")
            }
            val puuid = if (bundle.containsKey("puuid")) {
                // Only a missing key throws; a stored null, or a value that is not a `String`,
                // gives a null `puuid`.
                bundle.getString("puuid")
            } else {
                throw IllegalArgumentException("Required argument \"puuid\" is missing and does not have an android:defaultValue")
            }
            val challengeData: PlayerChallengeData?
            if (bundle.containsKey("challenge_player_data")) {
                if (Parcelable::class.java.isAssignableFrom(PlayerChallengeData::class.java) ||
                    Serializable::class.java.isAssignableFrom(PlayerChallengeData::class.java)
                ) {
                    // A null here is rejected explicitly, because the constructor parameter is
                    // non-null even though the local is declared nullable.
                    challengeData = bundle.get("challenge_player_data") as PlayerChallengeData?
                    if (challengeData == null) {
                        throw IllegalArgumentException("Argument \"challenge_player_data\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(PlayerChallengeData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"challenge_player_data\" is missing and does not have an android:defaultValue")
            }
            // `challengeData` is known to be non-null at this point, because each path that leaves
            // it null has already thrown.
            return PlayerChallengeOverviewFragmentArgs(region, puuid, challengeData)
        }
    }
}
