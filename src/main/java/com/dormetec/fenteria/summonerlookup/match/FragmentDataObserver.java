package com.dormetec.fenteria.summonerlookup.match;

import app.ui3.Result2;
import app.ui2.BaseBindingFragment2;

import androidx.lifecycle.Observer;

/**
 * One observer for the match details screen and its Stats tab: kind 1 goes to MatchDetailsTabbed
 * and any other kind to Stats (Charts, Overview and PlayerBuilds observe with their own
 * listeners). The fragment must match its kind, or the first update throws ClassCastException.
 */
public final class FragmentDataObserver implements Observer<Result2> {
    public final int kind;
    public final BaseBindingFragment2 fragment;

    public FragmentDataObserver(BaseBindingFragment2 baseBindingFragment2, int i4) {
        this.kind = i4;
        this.fragment = baseBindingFragment2;
    }

    @Override
    public final void onChanged(Result2 loadState) {
        switch (this.kind) {
            case 1:
                MatchDetailsTabbedFragment.Companion.handleState((MatchDetailsTabbedFragment) this.fragment, loadState);
                return;
            default:
                StatsFragment.applyStatsUpdate((StatsFragment) this.fragment, loadState);
                return;
        }
    }
}
