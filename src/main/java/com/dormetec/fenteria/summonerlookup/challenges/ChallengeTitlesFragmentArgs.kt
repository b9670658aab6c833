/*
 * Holds the three navigation arguments the challenge-titles screen receives, and rebuilds them
 * from a Bundle. fromBundle reads the keys "region", "puuid" and "challenge_player_data" in that
 * order and stops at the first problem. A missing key throws IllegalArgumentException. If Region
 * or PlayerChallengeData implements neither Parcelable nor Serializable, it throws
 * UnsupportedOperationException. equals, hashCode and toString all cover the same three fields, so
 * two instances built from equal values compare equal and hash alike.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.riot.client.PlayerChallengeData
import java.io.Serializable

class ChallengeTitlesFragmentArgs(
  val region: Region?,
  val puuid: String?,
  val challengePlayerData: PlayerChallengeData
) : NavArgs {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ChallengeTitlesFragmentArgs) return false

    if (region != other.region) return false
    if (puuid != other.puuid) return false
    if (challengePlayerData != other.challengePlayerData) return false

    return true
  }

  override fun hashCode(): Int {
    // A null region or puuid adds 0 to the hash. Each later field is folded in as 31 * result plus
    // its hash, so the field order affects the result.
    var result = region?.hashCode() ?: 0
    result = 31 * result + (puuid?.hashCode() ?: 0)
    result = 31 * result + challengePlayerData.hashCode()
    return result
  }

  override fun toString(): String {
    return "ChallengeTitlesFragmentArgs(region=$region, puuid=$puuid, challengePlayerData=$challengePlayerData)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChallengeTitlesFragmentArgs {
      // The class loader must be set before any get call, so the bundle can unmarshal app classes
      // such as Region and PlayerChallengeData instead of failing to find them.
      bundle.setClassLoader(ChallengeTitlesFragmentArgs::class.java.classLoader)
      val __region : Region?
      if (bundle.containsKey("region")) {
        // This branch depends on Region's class, not on the stored value, so for a given build it
        // always takes the same path.
        if (Parcelable::class.java.isAssignableFrom(Region::class.java) ||
            Serializable::class.java.isAssignableFrom(Region::class.java)) {
          // A key that is present but holds null gives a null region, and that is accepted because
          // the field is nullable.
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
        // A key that is present but holds null gives a null puuid without throwing. Only an absent
        // key is an error.
        __puuid = bundle.getString("puuid")
      } else {
        throw IllegalArgumentException("Required argument \"puuid\" is missing and does not have an android:defaultValue")
      }
      val __challengePlayerData : PlayerChallengeData?
      if (bundle.containsKey("challenge_player_data")) {
        if (Parcelable::class.java.isAssignableFrom(PlayerChallengeData::class.java) ||
            Serializable::class.java.isAssignableFrom(PlayerChallengeData::class.java)) {
          __challengePlayerData = bundle.get("challenge_player_data") as PlayerChallengeData?
          if (__challengePlayerData == null) {
            throw IllegalArgumentException("Argument \"challenge_player_data\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(PlayerChallengeData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"challenge_player_data\" is missing and does not have an android:defaultValue")
      }
      return ChallengeTitlesFragmentArgs(__region, __puuid, __challengePlayerData)
    }
  }
}
