@file:JvmName("PlayerStatsKt")

package com.dormetec.fenteria.esports.objs

const val KEY_ALL_CHAMPIONS = "0"

/**
 * Adds each count from both sides, treating null as 0; for example, kills 3 and null give 3.
 * Per-game values such as kp are summed as well. roleID and the best games are not added: the
 * first stats' value wins, and stats2's is used only when it is null. pentakillGames lists are
 * concatenated with the first stats' entries first.
 */
fun mergeStats(stats1: StatsByChampion, stats2: StatsByChampion) = with(stats1) { StatsByChampion(
    count = (count ?: 0) + (stats2.count ?: 0),
    gameDurationS = (gameDurationS ?: 0) + (stats2.gameDurationS ?: 0),
    roleID = roleID ?: stats2.roleID,
    wins = (wins ?: 0) + (stats2.wins ?: 0),
    losses = (losses ?: 0) + (stats2.losses ?: 0),
    ties = (ties ?: 0) + (stats2.ties ?: 0),
    kills = (kills ?: 0) + (stats2.kills ?: 0),
    deaths = (deaths ?: 0) + (stats2.deaths ?: 0),
    assists = (assists ?: 0) + (stats2.assists ?: 0),
    cs = (cs ?: 0) + (stats2.cs ?: 0),
    gold = (gold ?: 0) + (stats2.gold ?: 0),
    kp = (kp ?: 0.0) + (stats2.kp ?: 0.0),
    dmgPercent = (dmgPercent ?: 0.0) + (stats2.dmgPercent ?: 0.0),
    damage = (damage ?: 0) + (stats2.damage ?: 0),
    visionScore = (visionScore ?: 0) + (stats2.visionScore ?: 0),
    wardsPlaced = (wardsPlaced ?: 0) + (stats2.wardsPlaced ?: 0),
    wardsCleared = (wardsCleared ?: 0) + (stats2.wardsCleared ?: 0),
    visionWardsPurchased = (visionWardsPurchased ?: 0) + (stats2.visionWardsPurchased ?: 0),
    goldDifferenceAt15 = (goldDifferenceAt15 ?: 0) + (stats2.goldDifferenceAt15 ?: 0),
    csDifferenceAt15 = (csDifferenceAt15 ?: 0) + (stats2.csDifferenceAt15 ?: 0),
    aheadInCsAt15Count = (aheadInCsAt15Count ?: 0) + (stats2.aheadInCsAt15Count ?: 0),
    xpDifferenceAt15 = (xpDifferenceAt15 ?: 0) + (stats2.xpDifferenceAt15 ?: 0),
    fbParticipation = (fbParticipation ?: 0) + (stats2.fbParticipation ?: 0),
    fbVictim = (fbVictim ?: 0) + (stats2.fbVictim ?: 0),
    pentaKills = (pentaKills ?: 0) + (stats2.pentaKills ?: 0),
    soloKills = (soloKills ?: 0) + (stats2.soloKills ?: 0),
    goldShare = (goldShare ?: 0.0) + (stats2.goldShare ?: 0.0),
    bestKdaGame = bestKdaGame ?: stats2.bestKdaGame,
    bestDpmGame = bestDpmGame ?: stats2.bestDpmGame,
    bestCsd15Game = bestCsd15Game ?: stats2.bestCsd15Game,
    bestCsmGame = bestCsmGame ?: stats2.bestCsmGame,
    bestVspmGame = bestVspmGame ?: stats2.bestVspmGame,
    pentakillGames = (pentakillGames
        ?: listOf()) + (stats2.pentakillGames
        ?: listOf())
) }
