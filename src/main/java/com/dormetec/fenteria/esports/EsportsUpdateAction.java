/*
 * Runs a deferred update after standings or team data arrive, dispatched on an integer code and
 * returning Unit. The fragment field is typed as the common base class and cast per branch. The
 * value must also match the branch: raw standings, a team list, or a website adapter whose
 * getError result is shown in the loading view.
 */
package com.dormetec.fenteria.esports;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.dormetec.fenteria.esports.objs.EsportsTournamentStandingsRaw;
import com.dormetec.fenteria.esports.website_adapter.EsportsStandingsWebsiteAdapter;
import app.ui2.BaseBindingFragment2;

import com.dormetec.fenteria.scrape.WebsiteAdapter;

import java.util.List;

public final class EsportsUpdateAction implements Function0 {
    public final int action;
    public final Object value;
    public final BaseBindingFragment2 fragment;

    public EsportsUpdateAction(BaseBindingFragment2 baseBindingFragment2, Object obj, int i) {
        this.action = i;
        this.fragment = baseBindingFragment2;
        this.value = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Codes 0 and 1 need an EsportsLeagueStandingsFragment. Code 4 and any other code need an
        // EsportsTeamsFragment.
        switch (this.action) {
            case 1:
                Unit unit = Unit.INSTANCE;
                EsportsLeagueStandingsFragment esportsLeagueStandingsFragment = (EsportsLeagueStandingsFragment) this.fragment;
                Object obj = this.value;
                EsportsLeagueStandingsFragment.Companion companion = EsportsLeagueStandingsFragment.Companion;
                // After a failed load the view may already be gone. The check skips both UI writes
                // in that case rather than touching a missing binding.
                if (esportsLeagueStandingsFragment.hasBinding()) {
                    esportsLeagueStandingsFragment.requireBinding().swipeRefreshLayout.setRefreshing(false);
                    // The value must be an EsportsStandingsWebsiteAdapter. The intermediate
                    // WebsiteAdapter cast adds no check of its own.
                    esportsLeagueStandingsFragment.requireBinding().loadingView.setStatus(((EsportsStandingsWebsiteAdapter) ((WebsiteAdapter) obj)).getError());
                }
                return unit;
            case 0:
                Unit unit2 = Unit.INSTANCE;
                EsportsLeagueStandingsFragment esportsLeagueStandingsFragment2 = (EsportsLeagueStandingsFragment) this.fragment;
                Object obj2 = this.value;
                // The raw standings object is passed as is, and all conversion happens in
                // applyRawStandings.
                EsportsLeagueStandingsFragment.applyRawStandings(esportsLeagueStandingsFragment2, (EsportsTournamentStandingsRaw) obj2);
                return unit2;
            // codes 2 and 3 belong to another version of the tabbed standings:
            // EsportsOtherVersionJavaCases.updateAction
            case 4:
                Unit unit5 = Unit.INSTANCE;
                EsportsTeamsFragment esportsTeamsFragment = (EsportsTeamsFragment) this.fragment;
                // The value is passed as a raw List, and its element type is not checked here.
                EsportsTeamsFragment.setTeams(esportsTeamsFragment, (List) this.value);
                return unit5;
            default:
                Unit unit6 = Unit.INSTANCE;
                EsportsTeamsFragment esportsTeamsFragment2 = (EsportsTeamsFragment) this.fragment;
                // Any code not matched above lands here, not only the ones the teams screen uses.
                // The fragment must then be an EsportsTeamsFragment and the value a
                // WebsiteAdapter.
                Object obj6 = this.value;
                EsportsTeamsFragment.Companion companion6 = EsportsTeamsFragment.Companion;
                // Unlike code 1, this branch has no hasBinding check and writes straight to the
                // loading view.
                esportsTeamsFragment2.requireBinding().loadingView.setStatus(((WebsiteAdapter) obj6).getError());
                return unit6;
        }
    }
}
