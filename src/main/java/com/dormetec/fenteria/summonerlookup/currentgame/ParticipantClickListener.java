/*
 * Row click listener for a current-game participant that captures the adapter, the participant and
 * that row's binding at construction. Each click ignores the clicked view and passes all three
 * values to toggleParticipantExpanded, so the listener stays tied to the row it was built for.
 */
package com.dormetec.fenteria.summonerlookup.currentgame;

import android.view.View;

import databinding.CurrentGameParticipantBinding;

import com.dormetec.fenteria.summonerlookup.riotdto.CurrentGameInfo;

public final class ParticipantClickListener implements View.OnClickListener {
    public final CurrentGameDialogFragment.CurrentGameInfoAdapter adapter;
    public final CurrentGameInfo.CurrentGameParticipant participant;
    public final CurrentGameParticipantBinding binding;

    public ParticipantClickListener(CurrentGameDialogFragment.CurrentGameInfoAdapter currentGameInfoAdapter, CurrentGameInfo.CurrentGameParticipant currentGameParticipant, CurrentGameParticipantBinding participantBinding) {
        this.adapter = currentGameInfoAdapter;
        this.participant = currentGameParticipant;
        this.binding = participantBinding;
    }

    @Override
    public final void onClick(View view) {
        CurrentGameDialogFragment.CurrentGameInfoAdapter.toggleParticipantExpanded(this.adapter, this.participant, this.binding);
    }
}
