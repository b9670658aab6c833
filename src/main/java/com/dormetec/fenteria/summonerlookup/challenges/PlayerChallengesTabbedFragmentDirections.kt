/*
 * Builds navigation actions from the tabbed challenges fragment to the titles fragment and to the
 * overview fragment. Both actions carry the same three values and write them into a fresh Bundle
 * on each read of arguments, under the keys PlayerChallengesTabbedFragmentArgs.fromBundle reads;
 * they differ only in actionId.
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
 * Only a holder for the nested action classes; the private constructor keeps it from being
 * created.
 */
abstract class PlayerChallengesTabbedFragmentDirections private constructor() {
  companion object

  data class ActionPlayerChallengesTabbedFragmentToChallengeTitlesFragment(
    val region: Region?,
    val puuid: String?,
    val challengePlayerData: PlayerChallengeData
  ) : NavDirections {
    /**
     * Resource id of the navigation graph action; NavController uses it to pick the destination.
     */
    override val actionId: Int = R.id.action_playerChallengesTabbedFragment_to_challengeTitlesFragment

    /**
     * A new Bundle is made on every get, so changes to a returned Bundle do not reach the action.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Region::class.java)) {
          result.putParcelable("region", this.region as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Region::class.java)) {
          result.putSerializable("region", this.region as Serializable?)
        } else {
          throw UnsupportedOperationException(Region::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null puuid or region is still written, so the key exists and fromBundle's presence
        // check passes, yielding null.
        result.putString("puuid", this.puuid)
        if (Parcelable::class.java.isAssignableFrom(PlayerChallengeData::class.java)) {
          // challengePlayerData is non-null, so the cast has no nullable form, unlike region.
          result.putParcelable("challenge_player_data", this.challengePlayerData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PlayerChallengeData::class.java)) {
          result.putSerializable("challenge_player_data", this.challengePlayerData as
              Serializable)
        } else {
          throw UnsupportedOperationException(PlayerChallengeData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Same fields and Bundle as the titles action; only the destination set by actionId differs.
   */
  data class ActionPlayerChallengesTabbedFragmentToPlayerChallengeOverviewFragment(
    val region: Region?,
    val puuid: String?,
    val challengePlayerData: PlayerChallengeData
  ) : NavDirections {
    override val actionId: Int = R.id.action_playerChallengesTabbedFragment_to_playerChallengeOverviewFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Region::class.java)) {
          result.putParcelable("region", this.region as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Region::class.java)) {
          result.putSerializable("region", this.region as Serializable?)
        } else {
          throw UnsupportedOperationException(Region::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("puuid", this.puuid)
        if (Parcelable::class.java.isAssignableFrom(PlayerChallengeData::class.java)) {
          result.putParcelable("challenge_player_data", this.challengePlayerData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PlayerChallengeData::class.java)) {
          result.putSerializable("challenge_player_data", this.challengePlayerData as
              Serializable)
        } else {
          throw UnsupportedOperationException(PlayerChallengeData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
