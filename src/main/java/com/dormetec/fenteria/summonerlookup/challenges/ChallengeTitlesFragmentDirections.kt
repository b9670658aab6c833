/*
 * Describes the move from the challenge-titles screen to the title-info dialog, carrying region,
 * title key and the player's stat for that title. The arguments getter builds a new Bundle on
 * every read. Region and stat are stored as Parcelable when their classes implement it, otherwise
 * as Serializable, and anything else throws. The keys "region", "title_key" and
 * "player_challenge_stat" must match what the receiving side reads. equals and hashCode cover the
 * same three fields.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.riot.client.PlayerChallengeData
import java.io.Serializable

/**
 * The private constructor means this class can never be created. Only its nested action class is
 * used.
 */
abstract class ChallengeTitlesFragmentDirections private constructor() {
  @Suppress("CAST_NEVER_SUCCEEDS")
  class ActionChallengeTitlesFragmentToChallengeTitleInfoDialogFragment(
    val region: Region?,
    val titleKey: String,
    val playerChallengeStat: PlayerChallengeData.ChallengeStatWithTime?
  ) : NavDirections {
    /**
     * Names the navigation action in the graph that the navigator runs along with the arguments
     * Bundle below.
     */
    override val actionId: Int = R.id.action_challengeTitlesFragment_to_challengeTitleInfoDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a class implementing both is always stored
        // as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Region::class.java)) {
          // A null region stays null through the cast and is stored as a null value, so the key is
          // still present for a reader that checks for it.
          result.putParcelable("region", this.region as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Region::class.java)) {
          result.putSerializable("region", this.region as Serializable?)
        } else {
          throw UnsupportedOperationException(Region::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // titleKey is non-null, so this key always holds a real string.
        result.putString("title_key", this.titleKey)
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

    override fun hashCode(): Int {
      var result = region?.hashCode() ?: 0
      result = 31 * result + titleKey.hashCode()
      // A null stat adds 0 to the hash, so all actions with the same region and key but no stat
      // hash alike.
      result = 31 * result + (playerChallengeStat?.hashCode() ?: 0)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionChallengeTitlesFragmentToChallengeTitleInfoDialogFragment) return false

      if (region != other.region) return false
      if (titleKey != other.titleKey) return false
      if (playerChallengeStat != other.playerChallengeStat) return false

      return true
    }

    override fun toString(): String {
      return "ActionChallengeTitlesFragmentToChallengeTitleInfoDialogFragment(region=$region, titleKey=$titleKey, playerChallengeStat=$playerChallengeStat)"
    }
  }

  companion object
}
