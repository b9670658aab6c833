package com.dormetec.fenteria.summonerlookup.challenges

import app.challenges.Challenge
import com.dormetec.fenteria.riot.client.PlayerChallengeData

/** A player's progress on one challenge together with the challenge's definition. */
data class ChallengeStatComplete(
    val challengeStat: PlayerChallengeData.ChallengeStatWithTime,
    val challenge: Challenge,
)
