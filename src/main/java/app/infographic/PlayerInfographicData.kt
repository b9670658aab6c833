package app.infographic

import com.dormetec.fenteria.riot.client.PlayerChallengeData

/**
 * Stats and summoner info each carry their own success or failure, so one can fail while the other
 * loads. Challenge data may be null.
 */
data class PlayerInfographicData(
    val year: Int,
    val playerStatsData: Result<PlayerStatsData>,
    val summonerInfo: Result<SummonerInfo>,
    val allPlayerChallengeInfo: PlayerChallengeData?
)
