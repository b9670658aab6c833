/*
 * Pairs an optional challenge leaderboard with an untyped list of summoner entries.
 */
package leaderboard

import com.dormetec.fenteria.riot.client.ChallengeLeaderboardData

data class ChallengeLeaderboardWithSummonerData(
    val leaderboard: ChallengeLeaderboardData?,
    val summoners: List<*>,
)
