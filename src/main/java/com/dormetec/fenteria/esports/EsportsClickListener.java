package com.dormetec.fenteria.esports;

import android.view.View;

import com.dormetec.fenteria.esports.objs.EsportsLeague;
import com.dormetec.fenteria.esports.objs.EsportsMatchHistory$RiotMatchHistory;

/**
 * One listener class serves several kinds of row. The kind value picks the handler and fixes what
 * owner and target must be.
 */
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
            case 0:
                EsportsFilterDialogFragment.FilterLeaguesAdapter.toggleLeague((EsportsFilterDialogFragment.FilterLeaguesAdapter) this.owner, (EsportsLeague) this.target);
                break;
            case 1:
                EsportsLeagueStandingsFragment.StandingsAdapter.onTeamClick((EsportsLeagueStandingsFragment.StandingsAdapter) this.owner, (EsportsLeagueStandingsFragment.TeamStanding) this.target);
                break;
            // The argument order is reversed here: owner is the match history and target is the
            // adapter.
            case 2:
                EsportsPlayerMatchHistoryFragment.PlayerMatchHistoryAdapter.openMatchDetails((EsportsMatchHistory$RiotMatchHistory) this.owner, (EsportsPlayerMatchHistoryFragment.PlayerMatchHistoryAdapter) this.target);
                break;
            case 3:
                EsportsStreamsFragment.StreamDetailsAdapter.openUrl((EsportsStreamsFragment.StreamDetailsAdapter) this.owner, (EsportsStreamsFragment) this.target, view);
                break;
            case 4:
                EsportsTeamFragment.EsportsTeamAdapter.notifyLoadMore((EsportsTeamFragment.EsportsTeamAdapter) this.owner, (EsportsTeamFragment.Item.LoadMoreMatches) this.target);
                break;
            case 5:
                EsportsTeamsFragment.EsportsTeamsAdapter.dispatchTeamClick((EsportsTeamsFragment.EsportsTeamsAdapter) this.owner, (EsportsTeamsFragment.TeamItem) this.target);
                break;
            // Any other kind hands the stored task to runAfterTournamentsLoaded on the team
            // fragment.
            default:
                EsportsTeamFragment.runAfterTournamentsLoaded((EsportsTeamFragment) this.owner, (EsportsFragmentTask) this.target);
                break;
        }
    }
}
