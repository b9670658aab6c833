@file:JvmName("PlayerStatsKt")

package com.dormetec.fenteria.esports.objs

const val KEY_ALL_CHAMPIONS = "0"

/**
 * Adds each count from both sides, treating null as 0; for example, kills 3 and null give 3.
 * Per-game values such as ks_per_game are summed as well. gameLengthSeconds is not added: the
 * receiver's value wins, and stats2's is used only when it is null, so it is the one field that
 * can stay null. statsByRole lists are concatenated with the receiver's entries first.
 */
fun StatsByChampion.mergeStats(stats2: StatsByChampion) = StatsByChampion(
    killsFirstBlood = (killsFirstBlood ?: 0) + (stats2.killsFirstBlood ?: 0),
    b10minKills = (b10minKills ?: 0) + (stats2.b10minKills ?: 0),
    gameLengthSeconds = gameLengthSeconds ?: stats2.gameLengthSeconds,
    nGamesPlayed = (nGamesPlayed ?: 0) + (stats2.nGamesPlayed ?: 0),
    nGamesWon = (nGamesWon ?: 0) + (stats2.nGamesWon ?: 0),
    nKillsNonSolo = (nKillsNonSolo ?: 0) + (stats2.nKillsNonSolo ?: 0),
    controlWards = (controlWards ?: 0) + (stats2.controlWards ?: 0),
    warded_ally_beginning = (warded_ally_beginning ?: 0) + (stats2.warded_ally_beginning ?: 0),
    starts_support = (starts_support ?: 0) + (stats2.starts_support ?: 0),
    starts_mid = (starts_mid ?: 0) + (stats2.starts_mid ?: 0),
    wardkills = (wardkills ?: 0) + (stats2.wardkills ?: 0),
    ks_per_game = (ks_per_game ?: 0.0) + (stats2.ks_per_game ?: 0.0),
    deaths_per_game = (deaths_per_game ?: 0.0) + (stats2.deaths_per_game ?: 0.0),
    turretkills = (turretkills ?: 0) + (stats2.turretkills ?: 0),
    turretplatekills = (turretplatekills ?: 0) + (stats2.turretplatekills ?: 0),
    assists = (assists ?: 0) + (stats2.assists ?: 0),
    deaths = (deaths ?: 0) + (stats2.deaths ?: 0),
    kills = (kills ?: 0) + (stats2.kills ?: 0),
    gold_earned = (gold_earned ?: 0) + (stats2.gold_earned ?: 0),
    first_tower = (first_tower ?: 0) + (stats2.first_tower ?: 0),
    warded_ally_ending = (warded_ally_ending ?: 0) + (stats2.warded_ally_ending ?: 0),
    starts_bot_lane = (starts_bot_lane ?: 0) + (stats2.starts_bot_lane ?: 0),
    vision_wards = (vision_wards ?: 0) + (stats2.vision_wards ?: 0),
    controlwards_per_game = (controlwards_per_game ?: 0) + (stats2.controlwards_per_game ?: 0),
    controlward_kills_per_game = (controlward_kills_per_game ?: 0) + (stats2.controlward_kills_per_game ?: 0),
    controlward_kills = (controlward_kills ?: 0) + (stats2.controlward_kills ?: 0),
    cs_per_game = (cs_per_game ?: 0.0) + (stats2.cs_per_game ?: 0.0),
    statsByRole = (statsByRole
        ?: listOf()) + (stats2.statsByRole
        ?: listOf())
)
