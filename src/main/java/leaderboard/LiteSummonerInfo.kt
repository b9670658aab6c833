/*
 * Holds a summoner's identifiers, display name, level, optional profile icon and region.
 */
package leaderboard

import com.dormetec.fenteria.riot.Region

data class LiteSummonerInfo(
    val id: String,
    val accountId: String,
    val puuid: String,
    val name: String,
    val profileIconId: Long?,
    val summonerLevel: Long,
    val region: Region,
)
