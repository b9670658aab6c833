/*
 * Click listener for the match screens whose kind decides what target is. Kind 0 expects a
 * BuildsAdapter and forwards the clicked view to selectParticipant. Any other kind expects a
 * MatchDetailsTabbedFragment and opens a stats dialog for its match.
 */
package com.dormetec.fenteria.summonerlookup.match;

import android.os.Bundle;
import android.view.View;

import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail;

import fragments.FragmentShower;

public final class PlayerRowClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PlayerRowClickListener(Object obj, int i5) {
        this.kind = i5;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PlayerBuildsFragment.BuildsAdapter.selectParticipant((PlayerBuildsFragment.BuildsAdapter) this.target, view);
                return;
            default: {
                MatchDetailsTabbedFragment matchDetailsTabbedFragment = (MatchDetailsTabbedFragment) this.target;
                MatchDetail matchDetail = MatchDetailsTabbedFragment.getMatchDetail(matchDetailsTabbedFragment);
                // Nothing happens until the match detail is available. Once it is, the detail goes
                // into the dialog's arguments under "arg_match_detail" in parcelable form, and the
                // dialog is shown through FragmentShower with the fragment's H() value.
                if (matchDetail != null) {
                    StatsDialogFragment.Companion.getClass();
                    StatsDialogFragment statsDialogFragment = new StatsDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("arg_match_detail", matchDetail.toParcelable());
                    statsDialogFragment.N0(bundle);
                    FragmentShower.show(statsDialogFragment, matchDetailsTabbedFragment.H());
                }
                return;
            }
        }
    }
}
