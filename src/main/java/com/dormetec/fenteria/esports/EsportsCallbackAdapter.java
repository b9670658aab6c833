/*
 * Acts as a refresh listener or a tab configurator for esports screens, depending on the target it
 * wraps. configureTab ignores kind and always treats the target as a standings pager adapter.
 * onRefresh uses kind to choose which fragment reload to call.
 */
package com.dormetec.fenteria.esports;

import app.refresh.RefreshListener;
import app.tabs.TabConfigurator;
import app.tabs.TabHandle;

public final class EsportsCallbackAdapter implements RefreshListener, TabConfigurator {
    public final Object target;
    public final int kind;

    public EsportsCallbackAdapter(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public void configureTab(TabHandle tab, int i) {
        EsportsTabbedStandingsFragment.Companion companion = EsportsTabbedStandingsFragment.Companion;
        // Labels tab i with the league name the pager adapter gives for position i, so the target
        // must be a StandingsViewPagerAdapter.
        tab.setLabel(((EsportsTabbedStandingsFragment.StandingsViewPagerAdapter) this.target).getLeagueName(i));
    }

    @Override
    public void onRefresh() {
        // Kind 0 reloads league standings, kind 1 reloads player match history, and any other kind
        // refreshes the team page.
        switch (this.kind) {
            case 0:
                EsportsLeagueStandingsFragment.Companion companion = EsportsLeagueStandingsFragment.Companion;
                ((EsportsLeagueStandingsFragment) this.target).reloadStandings();
                break;
            case 1:
                EsportsPlayerMatchHistoryFragment esportsPlayerMatchHistoryFragment = (EsportsPlayerMatchHistoryFragment) this.target;
                // The player id and name are read from the fragment's arguments on every refresh,
                // not stored in this adapter.
                esportsPlayerMatchHistoryFragment.getViewModel().loadMatchHistory(esportsPlayerMatchHistoryFragment.getArgs().getPlayerId(), esportsPlayerMatchHistoryFragment.getArgs().getPlayerName(), true);
                break;
            default:
                EsportsTeamFragment.Companion companion2 = EsportsTeamFragment.Companion;
                ((EsportsTeamFragment) this.target).refreshTeam(true);
                break;
        }
    }
}
