/*
 * Converts challenge data decoded into the api package's types into the client package's types.
 * API levels map onto library ChallengeLevel values, and unranked or unknown levels become null.
 * Percentile tables drop entries whose id or level cannot be converted. Player data is copied
 * field by field, with preference ids parsed to Long and the featured challenge ids padded to
 * three slots. The functions keep no state, so they can be called in any order.
 */
package com.dormetec.fenteria.riot

import com.dormetec.fenteria.library.challenges.ChallengeLevel
import com.dormetec.fenteria.riot.api.ApiChallengeLevel
import com.dormetec.fenteria.riot.api.ChallengeLeaderboardResult
import com.dormetec.fenteria.riot.client.ChallengeLeaderboardData
import com.dormetec.fenteria.riot.client.ChallengeLeaderboardEntry
import com.dormetec.fenteria.riot.client.ChallengePercentileData
import com.dormetec.fenteria.riot.client.ChallengePercentiles
import com.dormetec.fenteria.riot.client.PlayerChallengeData

/**
 * None and Unknown both become null, so callers cannot tell them apart after conversion. The
 * expression has no else branch, so a new ApiChallengeLevel constant must get a branch here before
 * this compiles.
 */
internal fun ApiChallengeLevel.toChallengeLevel(): ChallengeLevel? = when (this) {
    ApiChallengeLevel.Unknown -> null
    ApiChallengeLevel.None -> null
    ApiChallengeLevel.Iron -> ChallengeLevel.Iron
    ApiChallengeLevel.Bronze -> ChallengeLevel.Bronze
    ApiChallengeLevel.Silver -> ChallengeLevel.Silver
    ApiChallengeLevel.Gold -> ChallengeLevel.Gold
    ApiChallengeLevel.Platinum -> ChallengeLevel.Platinum
    ApiChallengeLevel.Diamond -> ChallengeLevel.Diamond
    ApiChallengeLevel.Master -> ChallengeLevel.Master
    ApiChallengeLevel.GrandMaster -> ChallengeLevel.GrandMaster
    ApiChallengeLevel.Challenger -> ChallengeLevel.Challenger
}

/**
 * Keys that parse as Long keep their entry, so "101000" becomes 101000L and "abc" is dropped.
 * toMap keeps the last of duplicate keys, so "7" and "07" both become 7 and the later one wins.
 */
internal fun com.dormetec.fenteria.riot.api.ChallengePercentileData.toChallengePercentileData(): ChallengePercentileData {
    return challengeIdToChallengePercentiles.mapNotNull { entry ->
        val id = entry.key.toLongOrNull() ?: return@mapNotNull null
        id to ChallengePercentiles(
            entry.value.mapNotNull {
                // Levels that convert to null are filtered out, so a ChallengePercentiles map
                // never has a null level key.
                it.key.toChallengeLevel()?.let { level ->
                    level to it.value.toDouble()
                }
            }.toMap()
        )
    }.toMap().let(::ChallengePercentileData)
}

/**
 * Keys of categoryPoints and the order of challenges are kept, and each level goes through
 * toChallengeLevel.
 */
internal fun com.dormetec.fenteria.riot.api.PlayerChallengeData.toPlayerChallengeData(): PlayerChallengeData {
    return PlayerChallengeData(
        totalPoints = totalPoints.let {
            PlayerChallengeData.ChallengeStat(
                level = it.level.toChallengeLevel(),
                current = it.current,
                max = it.max,
                percentile = it.percentile,
            )
        },
        categoryPoints = categoryPoints.mapValues {
            PlayerChallengeData.ChallengeStat(
                level = it.value.level.toChallengeLevel(),
                current = it.value.current,
                max = it.value.max,
                percentile = it.value.percentile,
            )
        },
        challenges = challenges.map {
            PlayerChallengeData.ChallengeStatWithTime(
                challengeId = it.challengeId,
                percentile = it.percentile,
                level = it.level.toChallengeLevel(),
                value = it.value,
                achievedTime = it.achievedTime,
                playersInLevel = it.playersInLevel,
                position = it.position,
            )
        },
        preferences = preferences.let {
            PlayerChallengeData.ChallengePreferences(
                bannerAccent = it.bannerAccent?.toLongOrNull(),
                title = it.title?.toLongOrNull(),
                challengeIds = ArrayList<Long?>(3).apply {
                    // ArrayList(3) only reserves capacity, so the three nulls are added first or
                    // set would throw. The result always has three slots: [5, 9] gives [5, 9,
                    // null], a null list gives three nulls, and ids after the third are ignored.
                    for (i in 0 until 3) add(null)

                    set(0, it.challengeIds?.getOrNull(0))
                    set(1, it.challengeIds?.getOrNull(1))
                    set(2, it.challengeIds?.getOrNull(2))
                }
            )
        },
    )
}

/**
 * Entries keep their order, and both timestamps are passed through unchanged.
 */
internal fun ChallengeLeaderboardResult.toChallengeLeaderboardData(): ChallengeLeaderboardData {
    return ChallengeLeaderboardData(
        data = data.map {
            ChallengeLeaderboardEntry(
                position = it.position,
                value = it.value,
                puuid = it.puuid
            )
        },
        nextUpdateTimeMs = nextUpdateTimeMs,
        fetchedTimestampMs = fetchedTimestampMs,
    )
}
