/*
 * Opens the challenge leaderboard screen for a fixed challenge when clicked, taking the region
 * from the dialog fragment's arguments and navigating through that fragment's NavController.
 */
package com.dormetec.fenteria.summonerlookup.challenges;

import android.view.View;

import app.build.ui.ActionGlobalChallengeLeaderboardFragment;

import com.dormetec.fenteria.riot.Region;

import navigation.NavigationUtils;

public final class ChallengeInfoClickListener implements View.OnClickListener {
  public final  ChallengeInfoDialogFragment fragment;
 public final   long challengeId;

     public ChallengeInfoClickListener(ChallengeInfoDialogFragment fragment, long challengeId) {
        this.fragment = fragment;
        this.challengeId = challengeId;
    }

    @Override
    public final void onClick(View view) {
        // The region is read on each click rather than at construction, so it reflects the
        // fragment's arguments at that moment.
        Region region = this.fragment.getArgs().getRegion();
        ActionGlobalChallengeLeaderboardFragment directions = new ActionGlobalChallengeLeaderboardFragment(region, this.challengeId);
        NavigationUtils.navigate(androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment), directions);
    }
}
