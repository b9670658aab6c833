/*
 * Receives a list of challenges and forwards it, with the challenge id fixed at construction, to
 * PlayerChallengeCategoryFragment.selectChallengePage on the stored fragment.
 */
package com.dormetec.fenteria.summonerlookup.challenges;

import A7.f_2;

import app.functions.OneArgFunction;

import java.util.List;

public final class ChallengeListCallback implements OneArgFunction {
  public final  PlayerChallengeCategoryFragment fragment;
   public final long challengeId;

    public ChallengeListCallback(PlayerChallengeCategoryFragment fragment, long challengeId) {
        this.fragment = fragment;
        this.challengeId = challengeId;
    }

    @Override
   public final Object apply(Object value) {
        // A value that is not a List throws ClassCastException here.
        List challenges = (List)value;
        PlayerChallengeCategoryFragment.selectChallengePage(fragment, challengeId, challenges);
        return f_2.a;
    }
}
