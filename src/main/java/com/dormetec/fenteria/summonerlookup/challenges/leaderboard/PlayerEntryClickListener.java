package com.dormetec.fenteria.summonerlookup.challenges.leaderboard;

import android.view.View;

/**
 * Forwards a tap on one leaderboard row to the adapter, together with the player entry that row
 * was bound to.
 */
public final class PlayerEntryClickListener implements View.OnClickListener {
    public final ChallengeLeaderboardFragment.ChallengeLeaderboardAdapter adapter;
    public final ChallengeLeaderboardFragment.PlayerEntryItem item;

    public PlayerEntryClickListener(ChallengeLeaderboardFragment.ChallengeLeaderboardAdapter challengeLeaderboardAdapter, ChallengeLeaderboardFragment.PlayerEntryItem playerEntryItem) {
        this.adapter = challengeLeaderboardAdapter;
        this.item = playerEntryItem;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.notifyPlayerClicked(this.item);
    }
}
