/*
 * Forwards a participant click to the game adapter's static notifyPlayerBuilderClickWithTimeline.
 * It passes along the match details and timeline captured at construction.
 */
package com.dormetec.fenteria.esports.match;

import android.view.View;

import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail;
import com.dormetec.fenteria.summonerlookup.riotdto.Timeline;

public final class EsportsParticipantClickListener implements View.OnClickListener {
    public final EsportsGameFragment.EsportsGameAdapter adapter;
    public final MatchDetail matchDetail;
    /**
     * This field is final. Every click therefore passes the Timeline object given when the
     * listener was built, even if the adapter gets newer data later.
     */
    public final Timeline timeline;
    public final MatchDetail.Participant participant;

    public EsportsParticipantClickListener(EsportsGameFragment.EsportsGameAdapter esportsGameAdapter, MatchDetail matchDetail, Timeline timeline, MatchDetail.Participant participant) {
        this.adapter = esportsGameAdapter;
        this.matchDetail = matchDetail;
        this.timeline = timeline;
        this.participant = participant;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EsportsGameFragment.EsportsGameAdapter.notifyPlayerBuilderClickWithTimeline(this.adapter, this.matchDetail, this.timeline, this.participant);
    }
}
