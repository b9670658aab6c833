package app.infographic

import com.dormetec.fenteria.player.infographic.configuration.PlayerInfographicConfiguration
import com.dormetec.fenteria.riot.client.PlayerChallengeData
import com.dormetec.fenteria.summonerlookup.challenges.PlayerChallengeSummary

/**
 * Stats and summoner info each carry their own success or failure, so one can fail while the other
 * loads. Challenge data may be null.
 */
data class PlayerInfographicData(
    val year: Int,
    val playerStatsData: Result<com.dormetec.fenteria.player.PlayerStatsDataDto>,
    val summonerInfo: Result<com.dormetec.fenteria.summonerlookup.SummonerInfo>,
    val allPlayerChallengeInfo: PlayerChallengeData?
)

/**
 * What the infographic shows once the data is processed. Config is always present, while the
 * challenge summary and summoner info may be null.
 */
data class PlayerInfographicData2(val playerStatsData: PlayerStatsData, val config: PlayerInfographicConfiguration, val challengeSummary: PlayerChallengeSummary?, val summonerInfo: com.dormetec.fenteria.summonerlookup.SummonerInfo?)
