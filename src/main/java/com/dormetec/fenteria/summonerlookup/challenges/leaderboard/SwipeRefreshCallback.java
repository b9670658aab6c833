package com.dormetec.fenteria.summonerlookup.challenges.leaderboard;

import refresh.RefreshListener;

/**
 * Swipe-to-refresh listener that asks the leaderboard fragment's view model to refresh, passing
 * true.
 */
public final class SwipeRefreshCallback implements RefreshListener {
    public final ChallengeLeaderboardFragment fragment;

    public SwipeRefreshCallback(ChallengeLeaderboardFragment challengeLeaderboardFragment) {
        this.fragment = challengeLeaderboardFragment;
    }

    @Override
    public final void onRefresh() {
        ChallengeLeaderboardFragment.Companion companion = ChallengeLeaderboardFragment.Companion;
        this.fragment.getViewModel().refresh(true);
    }
}
