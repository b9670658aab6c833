/*
 * Click listener that routes a tap to one of two static handlers chosen by kind, passing the
 * stored owner adapter and target item. Kind 1 calls the standings team click handler, and kind 5
 * calls the teams list dispatcher.
 */
package com.dormetec.fenteria.esports;

import android.view.View;


public final class EsportsClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object target;
    public final int kind;

    public EsportsClickListener(Object obj, int i, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.target = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            // kinds 0, 2, 3, 4 and the default belong to other versions of the filter, match history,
            // streams and team screens: EsportsOtherVersionJavaCases.click
            case 1:
                // owner must be a StandingsAdapter and target a TeamStanding, or the casts throw
                // on click.
                EsportsLeagueStandingsFragment.StandingsAdapter.onTeamClick((EsportsLeagueStandingsFragment.StandingsAdapter) this.owner, (EsportsLeagueStandingsFragment.TeamStanding) this.target);
                break;
            case 5:
                EsportsTeamsFragment.EsportsTeamsAdapter.dispatchTeamClick((EsportsTeamsFragment.EsportsTeamsAdapter) this.owner, (EsportsTeamsFragment.TeamItem) this.target);
                break;
            // Every other kind does nothing, so a listener built with an unhandled kind is silent
            // when tapped.
            default:
                break;
        }
    }
}
