/*
 * Empty marker interface that the leaderboard fragment's component object is cast to before its
 * fields are filled.
 */
package com.dormetec.fenteria.summonerlookup.challenges.leaderboard;

public interface ChallengeLeaderboardFragment_GeneratedInjector {
}
