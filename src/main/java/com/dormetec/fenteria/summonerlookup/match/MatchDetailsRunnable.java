/*
 * Runnable that calls MatchDetailsTabbedFragment.Companion.showMatchInfo for the captured fragment
 * each time it runs, so that call can be handed to Runnable-based APIs.
 */
package com.dormetec.fenteria.summonerlookup.match;

public final class MatchDetailsRunnable implements Runnable {
    public final MatchDetailsTabbedFragment fragment;

    public MatchDetailsRunnable(MatchDetailsTabbedFragment matchDetailsTabbedFragment) {
        this.fragment = matchDetailsTabbedFragment;
    }

    @Override
    public final void run() {
        MatchDetailsTabbedFragment.Companion.showMatchInfo(this.fragment);
    }
}
