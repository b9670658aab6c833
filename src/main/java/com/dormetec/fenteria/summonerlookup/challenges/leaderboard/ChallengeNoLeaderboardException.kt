/*
 * Signals that the requested challenge is disabled.
 */
package com.dormetec.fenteria.summonerlookup.challenges.leaderboard

class ChallengeNoLeaderboardException : Exception()
