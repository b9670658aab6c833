package com.dormetec.fenteria.summonerlookup.challenges.overview;

import android.view.View;

/**
 * Click handler for overview rows that routes the tap to the adapter according to kind, casting
 * the stored item to the type that action needs.
 */
public final class OverviewItemClickListener implements View.OnClickListener {
    // Selects which kind of item was clicked.
    public final int kind;
    public final PlayerChallengeOverviewFragment.ChallengeOverviewAdapter adapter;
    public final PlayerChallengeOverviewFragment.Item item;

    public OverviewItemClickListener(PlayerChallengeOverviewFragment.ChallengeOverviewAdapter challengeOverviewAdapter, PlayerChallengeOverviewFragment.Item item, int i) {
        this.kind = i;
        this.adapter = challengeOverviewAdapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 toggles a summary item, kind 1 opens a challenge, and any other value toggles a
        // calculation item.
        switch (this.kind) {
            case 0:
                this.adapter.toggleExpanded((PlayerChallengeOverviewFragment.SummaryItem) this.item);
                break;
            case 1:
                this.adapter.handleChallengeClick((PlayerChallengeOverviewFragment.ChallengeItem) this.item);
                break;
            default:
                this.adapter.toggleExpanded((PlayerChallengeOverviewFragment.CalculationItem) this.item);
                break;
        }
    }
}
