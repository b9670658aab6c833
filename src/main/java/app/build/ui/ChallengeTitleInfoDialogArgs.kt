/*
 * Packs the arguments for the navigation action to the challenge title info dialog: a region, a
 * title key and a player challenge stat, all of which may be null. Each object field is stored as
 * Parcelable or Serializable, depending on which interface its class implements. That check runs
 * again every time arguments is read. Equality and hashing use all three fields, and two null
 * fields count as equal.
 */
package app.build.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.riot.client.PlayerChallengeData
import java.io.Serializable

class ChallengeTitleInfoDialogArgs(
    val region: Region?,
    val titleKey: String?,
    val playerChallengeStat: PlayerChallengeData.ChallengeStatWithTime?
) : NavDirections {
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is made on the class, not the value, so a null region still takes this
            // branch and is stored as a null under its key. Parcelable is tried first, so a class
            // implementing both interfaces is stored as Parcelable.
            if (Parcelable::class.java.isAssignableFrom(Region::class.java)) {
                result.putParcelable("region", this.region as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Region::class.java)) {
                result.putSerializable("region", this.region as Serializable?)
            } else {
                // When Region implements neither interface, every read of arguments throws, even
                // when region is null.
                throw UnsupportedOperationException(Region::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("title_key", this.titleKey)
            // The stat is stored the same way as the region, with the check made on the stat's own
            // class.
            if (Parcelable::class.java.isAssignableFrom(PlayerChallengeData.ChallengeStatWithTime::class.java)) {
                result.putParcelable("player_challenge_stat", this.playerChallengeStat as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(PlayerChallengeData.ChallengeStatWithTime::class.java)) {
                result.putSerializable("player_challenge_stat", this.playerChallengeStat as Serializable?)
            } else {
                throw UnsupportedOperationException(PlayerChallengeData.ChallengeStatWithTime::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    override val actionId: Int = R.id.action_global_challengeTitleInfoDialogFragment
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChallengeTitleInfoDialogArgs) return false
        if (this.region != other.region) return false
        if (this.titleKey != other.titleKey) return false
        if (this.playerChallengeStat != other.playerChallengeStat) return false
        return true
    }
    override fun hashCode(): Int {
        // Null fields hash as 0. titleKey.hashCode() on a null String also gives 0 through
        // Kotlin's nullable hashCode, so the three fields mix as ((r*31)+t)*31+s.
        var result = region?.hashCode() ?: 0
        result = 31 * result + titleKey.hashCode()
        result = 31 * result + (playerChallengeStat?.hashCode() ?: 0)
        return result
    }
    override fun toString(): String {
        return "ActionGlobalChallengeTitleInfoDialogFragment(region=$region, titleKey=$titleKey, playerChallengeStat=$playerChallengeStat)"
    }
}
