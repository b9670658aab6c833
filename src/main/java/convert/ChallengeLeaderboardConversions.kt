package convert

import com.dormetec.fenteria.custom_api.api.ChallengeLeaderboardWithSummonerDto
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.riot.api.ChallengeLeaderboardResult
import com.dormetec.fenteria.riot.toChallengeLeaderboardData
import leaderboard.ChallengeLeaderboardWithSummonerData
import leaderboard.LiteSummonerInfo

/**
 * The leaderboard with the players it names, as the challenge leaderboard screen shows them. A
 * summoner missing any of its ids or name is left out.
 */
fun ChallengeLeaderboardWithSummonerDto.toChallengeLeaderboardWithSummonerData(region: Region): ChallengeLeaderboardWithSummonerData =
    ChallengeLeaderboardWithSummonerData(
        leaderboard?.toChallengeLeaderboardData(),
        summoners.orEmpty().mapNotNull {
            LiteSummonerInfo(
                id = it.id ?: return@mapNotNull null,
                accountId = it.accountId ?: return@mapNotNull null,
                puuid = it.puuid ?: return@mapNotNull null,
                name = it.name ?: return@mapNotNull null,
                profileIconId = it.profileIconId,
                summonerLevel = it.summonerLevel ?: 0L,
                region = region,
            )
        }
    )

/** The same result, stamped with the time it was fetched. */
fun ChallengeLeaderboardResult.withFetchedTimestamp(timestampMs: Long): ChallengeLeaderboardResult =
    copy(fetchedTimestampMs = timestampMs)
