/*
 * Rebuilds the tabbed challenges fragment's navigation arguments from a Bundle under the keys
 * region, puuid and challenge_player_data, the same keys PlayerChallengesTabbedFragmentDirections
 * writes.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.riot.client.PlayerChallengeData
import java.io.Serializable

data class PlayerChallengesTabbedFragmentArgs(
  val region: Region?,
  val puuid: String?,
  val challengePlayerData: PlayerChallengeData
) : NavArgs {
  companion object {
    /**
     * Each key must be present or IllegalArgumentException is thrown; a stored null is accepted
     * for region and puuid but rejected for challenge_player_data.
     */
    @JvmStatic fun fromBundle(bundle: Bundle): PlayerChallengesTabbedFragmentArgs {
      // Set first so that the bundle can unmarshal the app's Parcelable and Serializable classes
      // with this class's loader.
      bundle.setClassLoader(PlayerChallengesTabbedFragmentArgs::class.java.classLoader)
      val __region : Region?
      if (bundle.containsKey("region")) {
        // The check looks at the declared class, not the stored value; the cast after it throws
        // ClassCastException if the key holds some other type.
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
      val __puuid : String?
      if (bundle.containsKey("puuid")) {
        __puuid = bundle.getString("puuid")
      } else {
        throw IllegalArgumentException("Required argument \"puuid\" is missing and does not have an android:defaultValue")
      }
      val __challengePlayerData : PlayerChallengeData?
      if (bundle.containsKey("challenge_player_data")) {
        if (Parcelable::class.java.isAssignableFrom(PlayerChallengeData::class.java) ||
            Serializable::class.java.isAssignableFrom(PlayerChallengeData::class.java)) {
          __challengePlayerData = bundle.get("challenge_player_data") as PlayerChallengeData?
        } else {
          throw UnsupportedOperationException(PlayerChallengeData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"challenge_player_data\" is missing and does not have an android:defaultValue")
      }
      // Present but null is caught here, after the key check, since the cast to a nullable type
      // lets null through.
      if (__challengePlayerData == null) {
        throw IllegalArgumentException("Argument \"challenge_player_data\" is marked as non-null but was passed a null value.")
      }
      return PlayerChallengesTabbedFragmentArgs(__region, __puuid, __challengePlayerData)
    }
  }
}
