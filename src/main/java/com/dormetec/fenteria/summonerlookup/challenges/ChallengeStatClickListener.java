package com.dormetec.fenteria.summonerlookup.challenges;

import android.view.View;

import app.challenges.Challenge;

import com.dormetec.fenteria.riot.client.PlayerChallengeData;

/**
 * Holds the page and stat given at construction, and passes exactly those to
 * the adapter's onChallengeClicked on every click.
 */
public final class ChallengeStatClickListener implements View.OnClickListener {
  public final  PlayerChallengeCategoryFragment.ChallengePageAdapter adapter;
   public final  Challenge page;
  public final   PlayerChallengeData.ChallengeStatWithTime stat;

   public ChallengeStatClickListener(PlayerChallengeCategoryFragment.ChallengePageAdapter adapter, Challenge page, PlayerChallengeData.ChallengeStatWithTime stat) {
        this.adapter = adapter;
        this.page = page;
        this.stat = stat;
    }

   @Override
   public final void onClick(View view) {
        adapter.getOnChallengeClicked().invoke(page, stat);
    }

}
