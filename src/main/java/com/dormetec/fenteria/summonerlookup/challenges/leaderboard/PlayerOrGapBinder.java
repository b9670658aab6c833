package com.dormetec.fenteria.summonerlookup.challenges.leaderboard;

import core.Unit;
import app.functions.ThreeArgFunction;
import databinding.ChampionTabsRefresher;
import databinding.PerkItem;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter binding callback that receives an item, its view binding and the view holder, and passes
 * all three to the matching static bind method on the adapter. It always returns Unit.INSTANCE.
 */
public final class PlayerOrGapBinder implements ThreeArgFunction {
    // Selects whether player entries or data gaps are bound.
    public final int kind;
    public final ChallengeLeaderboardFragment.ChallengeLeaderboardAdapter adapter;

    public PlayerOrGapBinder(ChallengeLeaderboardFragment.ChallengeLeaderboardAdapter challengeLeaderboardAdapter, int i) {
        this.kind = i;
        this.adapter = challengeLeaderboardAdapter;
    }

    @Override
    public final Object apply3(Object obj, Object obj2, Object obj3) {
        ChallengeLeaderboardFragment.ChallengeLeaderboardAdapter challengeLeaderboardAdapter = this.adapter;
        // Kind 0 binds a player entry; every other value binds a data gap, so the three arguments
        // must have the types that branch casts to.
        switch (this.kind) {
            case 0:
                ChallengeLeaderboardFragment.ChallengeLeaderboardAdapter.bindPlayerEntry(challengeLeaderboardAdapter, (ChallengeLeaderboardFragment.PlayerEntryItem) obj, (PerkItem) obj2, (RecyclerView.ViewHolder) obj3);
                return Unit.INSTANCE;
            default:
                ChallengeLeaderboardFragment.ChallengeLeaderboardAdapter.bindDataGap(challengeLeaderboardAdapter, (ChallengeLeaderboardFragment.DataGapItem) obj, (ChampionTabsRefresher) obj2, (RecyclerView.ViewHolder) obj3);
                return Unit.INSTANCE;
        }
    }
}
