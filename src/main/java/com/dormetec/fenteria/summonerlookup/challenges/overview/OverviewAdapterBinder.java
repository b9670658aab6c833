package com.dormetec.fenteria.summonerlookup.challenges.overview;

import core.Unit;
import app.functions.ThreeArgFunction;
import databinding.CalculationItemBinding;
import databinding.ChallengeItemBinding;
import databinding.SummaryItemBinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Overview adapter binding callback whose kind chooses one of three static bind methods; it passes
 * the item, view binding and view holder through and always returns Unit.INSTANCE.
 */
public final class OverviewAdapterBinder implements ThreeArgFunction {
    // Selects which item type this binder handles.
    public final int kind;
    public final PlayerChallengeOverviewFragment.ChallengeOverviewAdapter adapter;

    public OverviewAdapterBinder(PlayerChallengeOverviewFragment.ChallengeOverviewAdapter challengeOverviewAdapter, int i) {
        this.kind = i;
        this.adapter = challengeOverviewAdapter;
    }

    @Override
    public final Object apply3(Object obj, Object obj2, Object obj3) {
        // Kind 0 binds a summary item, kind 1 a calculation item, and any other value a challenge
        // item; the arguments must match the types that branch casts to, or a ClassCastException
        // is thrown.
        switch (this.kind) {
            case 0:
                PlayerChallengeOverviewFragment.ChallengeOverviewAdapter challengeOverviewAdapter = this.adapter;
                PlayerChallengeOverviewFragment.ChallengeOverviewAdapter.bindSummaryItem(challengeOverviewAdapter, (PlayerChallengeOverviewFragment.SummaryItem) obj, (SummaryItemBinding) obj2, (RecyclerView.ViewHolder) obj3);
                break;
            case 1:
                PlayerChallengeOverviewFragment.ChallengeOverviewAdapter challengeOverviewAdapter2 = this.adapter;
                PlayerChallengeOverviewFragment.ChallengeOverviewAdapter.bindCalculationItem(challengeOverviewAdapter2, (PlayerChallengeOverviewFragment.CalculationItem) obj, (CalculationItemBinding) obj2, (RecyclerView.ViewHolder) obj3);
                break;
            default:
                PlayerChallengeOverviewFragment.ChallengeOverviewAdapter challengeOverviewAdapter3 = this.adapter;
                PlayerChallengeOverviewFragment.ChallengeOverviewAdapter.bindChallengeItem(challengeOverviewAdapter3, (PlayerChallengeOverviewFragment.ChallengeItem) obj, (ChallengeItemBinding) obj2, (RecyclerView.ViewHolder) obj3);
                break;
        }
        return Unit.INSTANCE;
    }
}
