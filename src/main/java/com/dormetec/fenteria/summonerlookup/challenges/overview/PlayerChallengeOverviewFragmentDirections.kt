package com.dormetec.fenteria.summonerlookup.challenges.overview

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R

/** The challenge overview's actions: a challenge opens its info (no region, no player stat). */
class PlayerChallengeOverviewFragmentDirections private constructor() {
    private data class ActionToChallengeDetails(val challengeId: Long) : NavDirections {
        override val actionId: Int = R.id.action_playerChallengeOverviewFragment_to_challengeInfoDialogFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putParcelable("region", null)
                result.putLong("challenge_id", this.challengeId)
                result.putParcelable("player_challenge_stat", null)
                return result
            }
    }

    companion object {
        fun actionToChallengeDetails(challengeId: Long): NavDirections = ActionToChallengeDetails(challengeId)
    }
}
