/*
 * Carries the three navigation arguments of the challenge info dialog and converts them to and
 * from a Bundle under the keys "region", "challenge_id" and "player_challenge_stat". toBundle
 * checks at run time which interface each object type implements and stores it as Parcelable or
 * Serializable to match. fromBundle reads the values back and needs every key to be present,
 * though region and stat may hold null. Both methods must use the same keys.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.riot.client.PlayerChallengeData
import java.io.Serializable

data class ChallengeInfoDialogFragmentArgs(
  val region: Region?,
  val challengeId: Long,
  val playerChallengeStat: PlayerChallengeData.ChallengeStatWithTime?
) : NavArgs {
  /**
   * The suppression covers the casts below. Each cast runs only in the branch where
   * isAssignableFrom has shown that the class implements that interface.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a class that implements both interfaces is written with
    // putParcelable.
    if (Parcelable::class.java.isAssignableFrom(Region::class.java)) {
      result.putParcelable("region", this.region as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Region::class.java)) {
      result.putSerializable("region", this.region as Serializable?)
    } else {
      throw UnsupportedOperationException(Region::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // challengeId is a primitive long, so it needs no interface check.
    result.putLong("challenge_id", this.challengeId)
    if (Parcelable::class.java.isAssignableFrom(PlayerChallengeData.ChallengeStatWithTime::class.java)) {
      result.putParcelable("player_challenge_stat", this.playerChallengeStat as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(PlayerChallengeData.ChallengeStatWithTime::class.java)) {
      result.putSerializable("player_challenge_stat", this.playerChallengeStat as Serializable?)
    } else {
      throw UnsupportedOperationException(PlayerChallengeData.ChallengeStatWithTime::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChallengeInfoDialogFragmentArgs {
      // The class loader is set before any read so the bundle can rebuild the app's own Region and
      // stat classes.
      bundle.classLoader = ChallengeInfoDialogFragmentArgs::class.java.classLoader
      val __region : Region?
      if (bundle.containsKey("region")) {
        if (Parcelable::class.java.isAssignableFrom(Region::class.java) ||
            Serializable::class.java.isAssignableFrom(Region::class.java)) {
          // bundle.get returns whatever was stored, Parcelable or Serializable, so one read covers
          // both branches of toBundle. A stored null comes back as null.
          __region = bundle.get("region") as Region?
        } else {
          throw UnsupportedOperationException(Region::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // Only the key is checked, not its value. A key holding null passes, while a missing key
        // throws.
        throw IllegalArgumentException("Required argument \"region\" is missing and does not have an android:defaultValue")
      }
      val __challengeId : Long
      if (bundle.containsKey("challenge_id")) {
        // containsKey is checked first because getLong returns 0 for an absent key, which would
        // hide a missing id.
        __challengeId = bundle.getLong("challenge_id")
      } else {
        throw IllegalArgumentException("Required argument \"challenge_id\" is missing and does not have an android:defaultValue")
      }
      val __playerChallengeStat : PlayerChallengeData.ChallengeStatWithTime?
      if (bundle.containsKey("player_challenge_stat")) {
        if (Parcelable::class.java.isAssignableFrom(PlayerChallengeData.ChallengeStatWithTime::class.java) ||
            Serializable::class.java.isAssignableFrom(PlayerChallengeData.ChallengeStatWithTime::class.java)) {
          __playerChallengeStat = bundle.get("player_challenge_stat") as PlayerChallengeData.ChallengeStatWithTime?
        } else {
          throw UnsupportedOperationException(PlayerChallengeData.ChallengeStatWithTime::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"player_challenge_stat\" is missing and does not have an android:defaultValue")
      }
      return ChallengeInfoDialogFragmentArgs(__region, __challengeId, __playerChallengeStat)
    }
  }
}
