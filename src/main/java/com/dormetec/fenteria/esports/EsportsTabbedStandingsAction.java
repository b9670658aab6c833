/*
 * Runs a deferred callback for the tabbed standings fragment as a Kotlin Function0 that always
 * returns Unit. Code 0 asks the fragment to refresh its standings. Any other code puts the
 * fragment's loading view into the unknown-error status.
 */
package com.dormetec.fenteria.esports;

import com.dormetec.fenteria.scrape.WebsiteAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EsportsTabbedStandingsAction implements Function0 {
    public final int action;
    public final EsportsTabbedStandingsFragment fragment;

    public EsportsTabbedStandingsAction(EsportsTabbedStandingsFragment esportsTabbedStandingsFragment, int i) {
        this.action = i;
        this.fragment = esportsTabbedStandingsFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.action) {
            case 0:
                Unit unit = Unit.INSTANCE;
                EsportsTabbedStandingsFragment esportsTabbedStandingsFragment = this.fragment;
                esportsTabbedStandingsFragment.refreshStandings();
                return unit;
            default:
                Unit unit2 = Unit.INSTANCE;
                EsportsTabbedStandingsFragment esportsTabbedStandingsFragment2 = this.fragment;
                EsportsTabbedStandingsFragment.Companion companion2 = EsportsTabbedStandingsFragment.Companion;
                // The status is WebsiteAdapter's unknown-error constant. That is the same kind of
                // value other loading views receive from an adapter's getError, so no adapter is
                // needed to report a failure here.
                esportsTabbedStandingsFragment2.requireBinding().loadingView.setStatus(WebsiteAdapter.UNKNOWN_ERROR);
                return unit2;
        }
    }
}
