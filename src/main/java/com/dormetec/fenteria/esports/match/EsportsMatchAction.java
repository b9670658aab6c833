/*
 * Runs deferred match-page actions as a Kotlin Function0. Code 0 updates the team views and then
 * asks the view model to fetch match histories if it has not already. Code 1 builds the view model
 * factory from the schedule item in the navigation arguments. Any other code only returns Unit.
 */
package com.dormetec.fenteria.esports.match;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.ui2.BaseBindingFragment2;

public final class EsportsMatchAction implements Function0 {
    public final int action;
    public final BaseBindingFragment2 fragment;

    public EsportsMatchAction(BaseBindingFragment2 baseBindingFragment2, int i) {
        this.action = i;
        this.fragment = baseBindingFragment2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.action) {
            case 0:
                Unit unit = Unit.INSTANCE;
                EsportsTabbedMatchFragment esportsTabbedMatchFragment = (EsportsTabbedMatchFragment) this.fragment;
                EsportsTabbedMatchFragment.Companion companion = EsportsTabbedMatchFragment.Companion;
                esportsTabbedMatchFragment.updateTeams();
                // The view model is looked up after updateTeams, so the teams are refreshed even
                // if the fetch step fails.
                EsportsMatchViewModel viewModel = esportsTabbedMatchFragment.getViewModel();
                // getClass() throws NullPointerException when the view model is null, so a missing
                // view model fails before the fetch.
                viewModel.getClass();
                viewModel.fetchMatchHistoriesIfNeeded();
                return unit;
            case 1:
                EsportsTabbedMatchFragment esportsTabbedMatchFragment2 = (EsportsTabbedMatchFragment) this.fragment;
                EsportsTabbedMatchFragment.Companion companion2 = EsportsTabbedMatchFragment.Companion;
                // This branch returns a factory object rather than Unit, so callers using code 1
                // must take the result.
                return new EsportsMatchViewModel.ViewModelFactory(esportsTabbedMatchFragment2.getArgs().getScheduleItem());
            // any other code belongs to another version of the game page (EsportsGameFragment's
            // setUpAdapter; the built page sets its adapter up in its own lambda):
            // EsportsMatchActionOtherCases
            default:
                return Unit.INSTANCE;
        }
    }
}
