/*
 * Holds one player's challenge summary: selected stats (entries may be null), optional title,
 * overall level and total score.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import app.challenges.ChallengeTitle
import com.dormetec.fenteria.library.challenges.ChallengeLevel

class PlayerChallengeSummary(
    selectedChallenges: ArrayList<ChallengeStatComplete?>,
    val title: ChallengeTitle?,
    val totalChallengeRank: ChallengeLevel,
    val totalChallengeScore: Long,
) {
    /**
     * Exposes the constructor's ArrayList as a read-only List; the same list object is kept, not
     * copied.
     */
    val selectedChallenges: List<ChallengeStatComplete?> = selectedChallenges
}
