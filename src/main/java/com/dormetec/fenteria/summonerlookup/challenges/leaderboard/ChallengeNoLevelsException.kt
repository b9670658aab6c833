/*
 * Signals that no challenge stage maps to a level.
 */
package com.dormetec.fenteria.summonerlookup.challenges.leaderboard

class ChallengeNoLevelsException : Exception()
