package app.infographic

import com.dormetec.fenteria.player.infographic.configuration.PlayerInfographicConfiguration
import com.dormetec.fenteria.summonerlookup.SummonerInfo
import com.dormetec.fenteria.summonerlookup.challenges.PlayerChallengeSummary

/**
 * Config is always present, while the challenge summary and summoner info may be null.
 */
data class PlayerInfographicData(val playerStatsData: PlayerStatsData, val config: PlayerInfographicConfiguration, val challengeSummary: PlayerChallengeSummary?, val summonerInfo: SummonerInfo?)
