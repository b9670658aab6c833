package com.dormetec.fenteria.esports;

import android.view.View;
import app.ui2.BaseBindingFragment2;
import com.dormetec.fenteria.esports.objs.EsportsTournamentStandingsRaw;
import com.dormetec.fenteria.esports.website_adapter.EsportsStandingsWebsiteAdapter;
import com.dormetec.fenteria.scrape.WebsiteAdapter;
import databinding.LeagueStandingsBinding;
import kotlin.Unit;

/**
 * The league standings' cases of EsportsClickListener and EsportsUpdateAction, kept here while
 * EsportsLeagueStandingsFragment waits for view/BracketView; they go back into those switchboards
 * when it is built.
 */
final class EsportsStandingsJavaCases {
    /** EsportsClickListener kind 1. */
    static void click(Object owner, Object target, int kind, View view) {
        switch (kind) {
            case 1:
                EsportsLeagueStandingsFragment.StandingsAdapter.onTeamClick((EsportsLeagueStandingsFragment.StandingsAdapter) owner, (EsportsLeagueStandingsFragment.TeamStanding) target);
                break;
        }
    }

    /** EsportsUpdateAction codes 0 and 1. */
    static Object updateAction(BaseBindingFragment2 fragment, Object value, int action) {
        switch (action) {
            case 1:
                Unit unit = Unit.INSTANCE;
                EsportsLeagueStandingsFragment esportsLeagueStandingsFragment = (EsportsLeagueStandingsFragment) fragment;
                Object obj = value;
                EsportsLeagueStandingsFragment.Companion companion = EsportsLeagueStandingsFragment.Companion;
                // A load can finish after the view is gone, so the spinner is stopped and the
                // error shown only while a binding exists.
                if (esportsLeagueStandingsFragment.hasBinding()) {
                    ((LeagueStandingsBinding) esportsLeagueStandingsFragment.requireBinding()).swipeRefreshLayout.setRefreshing(false);
                    ((LeagueStandingsBinding) esportsLeagueStandingsFragment.requireBinding()).loadingView.setStatus(((EsportsStandingsWebsiteAdapter) ((WebsiteAdapter) obj)).getError());
                }
                return unit;
            case 0:
                Unit unit2 = Unit.INSTANCE;
                EsportsLeagueStandingsFragment esportsLeagueStandingsFragment2 = (EsportsLeagueStandingsFragment) fragment;
                Object obj2 = value;
                // The value must be an EsportsTournamentStandingsRaw.
                EsportsLeagueStandingsFragment.applyRawStandings(esportsLeagueStandingsFragment2, (EsportsTournamentStandingsRaw) obj2);
                return unit2;
        }
        return null;
    }
}
