/*
 * Handles clicks on player entries in the esports game adapter and forwards each to one of two
 * static adapter callbacks by code. Code 0 pairs a MatchDetail with a participant for
 * notifyPlayerBuilderClick. Any other code pairs a MatchTeamData with a string for
 * notifyPlayerClick.
 */
package com.dormetec.fenteria.esports.match;

import android.os.Parcelable;
import android.view.View;

import com.dormetec.fenteria.esports.objs.MatchTeamData;
import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail;

public final class EsportsGameItemClickListener implements View.OnClickListener {
    public final int action;
    public final EsportsGameFragment.EsportsGameAdapter adapter;
    /**
     * This field is typed only as Parcelable. Each branch casts it to a different concrete class,
     * so the data and the code must be chosen together or the cast throws.
     */
    public final Parcelable data;
    public final Object extra;

    public EsportsGameItemClickListener(EsportsGameFragment.EsportsGameAdapter esportsGameAdapter, Parcelable parcelable, Object obj, int i) {
        this.action = i;
        this.adapter = esportsGameAdapter;
        this.data = parcelable;
        this.extra = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                EsportsGameFragment.EsportsGameAdapter esportsGameAdapter = this.adapter;
                MatchDetail.Participant participant = (MatchDetail.Participant) this.extra;
                EsportsGameFragment.EsportsGameAdapter.notifyPlayerBuilderClick(esportsGameAdapter, (MatchDetail) this.data, participant);
                return;
            default:
                EsportsGameFragment.EsportsGameAdapter esportsGameAdapter2 = this.adapter;
                // The string extra is passed through unchanged, and notifyPlayerClick decides what
                // it means.
                String str = (String) this.extra;
                EsportsGameFragment.EsportsGameAdapter.notifyPlayerClick(esportsGameAdapter2, (MatchTeamData) this.data, str);
                return;
        }
    }
}
