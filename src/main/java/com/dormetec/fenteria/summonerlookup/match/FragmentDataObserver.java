package com.dormetec.fenteria.summonerlookup.match;

import data.LoadState2;
import app.ui2.BaseBindingFragment2;

import androidx.lifecycle.H_2;

/**
 * One observer for five fragments: kinds 0 to 3 go to Charts, MatchDetailsTabbed, Overview and
 * PlayerBuilds, and any other kind to Stats. The fragment must match its kind, or the first update
 * throws ClassCastException.
 */
public final class FragmentDataObserver implements H_2 {
    public final int kind;
    public final BaseBindingFragment2 fragment;

    public FragmentDataObserver(BaseBindingFragment2 baseBindingFragment2, int i4) {
        this.kind = i4;
        this.fragment = baseBindingFragment2;
    }

    @Override
    public final void b(Object loadState) {
        switch (this.kind) {
            case 0:
                ChartsFragment.onLoadStateChanged((ChartsFragment) this.fragment, (LoadState2) loadState);
                return;
            case 1:
                MatchDetailsTabbedFragment.onLoadStateChanged((MatchDetailsTabbedFragment) this.fragment, (LoadState2) loadState);
                return;
            case 2:
                OverviewFragment.onLoadStateChanged((OverviewFragment) this.fragment, (LoadState2) loadState);
                return;
            case 3:
                PlayerBuildsFragment.onLoadStateChanged((PlayerBuildsFragment) this.fragment, (LoadState2) loadState);
                return;
            default:
                StatsFragment.onLoadStateChanged((StatsFragment) this.fragment, (LoadState2) loadState);
                return;
        }
    }
}
