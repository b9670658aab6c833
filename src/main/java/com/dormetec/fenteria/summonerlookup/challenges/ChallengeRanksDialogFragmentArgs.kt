/*
 * Reads the ranks dialog's three arguments back out of a Bundle into one NavArgs value; a missing
 * challenge_id reads as 0, and a missing region or stat reads as null.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.riot.client.PlayerChallengeData

/** The ranks dialog's arguments, under the keys ChallengeRanksAction writes. */
data class ChallengeRanksDialogFragmentArgs(
    val region: Region?,
    val challengeId: Long,
    val playerChallengeStat: PlayerChallengeData.ChallengeStatWithTime?,
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ChallengeRanksDialogFragmentArgs {
            // Set before any read so the parcelled stat is unmarshalled with this app's class
            // loader.
            bundle.classLoader = ChallengeRanksDialogFragmentArgs::class.java.classLoader
            return ChallengeRanksDialogFragmentArgs(
                bundle.getSerializable("region") as Region?,
                bundle.getLong("challenge_id"),
                bundle.getParcelable("player_challenge_stat"),
            )
        }
    }
}
