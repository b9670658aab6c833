/*
 * Builds the arguments for the global challenge-ranks dialog action from a region, a challenge id
 * and a player challenge stat. Both the region and the stat may be null. The stat is stored under
 * "player_challenge_stat" rather than under its property name, so readers must use that key.
 */
package app.build.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.riot.client.PlayerChallengeData.ChallengeStatWithTime
import java.io.Serializable

data class ChallengeRanksAction(
  val region: Region?,
  val challengeId: Long,
  val challengeStat: ChallengeStatWithTime?
) : NavDirections {
  @Suppress("CAST_NEVER_SUCCEEDS")
  override val arguments: Bundle
    get() {
      val result = Bundle()
      // A null region still goes through the nullable cast and is stored as a null value, so the
      // "region" key is always present. The class check fails only if Region implements neither
      // interface, and then reading arguments throws before any later value is added.
      if (Parcelable::class.java.isAssignableFrom(Region::class.java)) {
        result.putParcelable("region", this.region as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Region::class.java)) {
        result.putSerializable("region", this.region as Serializable?)
      } else {
        throw UnsupportedOperationException(Region::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putLong("challenge_id", this.challengeId)
      // The stat type is checked independently of the region. Either check failing aborts the
      // whole Bundle, and a null stat is stored as null under its key.
      if (Parcelable::class.java.isAssignableFrom(ChallengeStatWithTime::class.java)) {
        result.putParcelable("player_challenge_stat", this.challengeStat as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(ChallengeStatWithTime::class.java)) {
        result.putSerializable("player_challenge_stat", this.challengeStat as Serializable?)
      } else {
        throw UnsupportedOperationException(ChallengeStatWithTime::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  override val actionId: Int
    get() = R.id.action_global_challenge_ranks_dialog_fragment

  override fun toString(): String =
    "ActionGlobalChallengeRanksDialogFragment(region=" + region + ", challengeId=" + challengeId +
        ", playerChallengeStat=" + challengeStat + ")"
}
