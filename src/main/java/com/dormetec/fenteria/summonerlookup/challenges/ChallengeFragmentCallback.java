/*
 * Forwards one callback value to a fragment update method picked by kind, casting the stored
 * fragment to the class that method takes.
 */
package com.dormetec.fenteria.summonerlookup.challenges;

import A7.f_2;

import androidx.fragment.app.G_2;

import app.functions.OneArgFunction;

import java.util.Map;

public final class ChallengeFragmentCallback implements OneArgFunction {
  public final int kind;
  public final  G_2 fragment;

   public ChallengeFragmentCallback(int akind, G_2 afragment) {
       this.kind = akind;
       this.fragment = afragment;
   }

   @Override
   public final Object apply(Object value) {
       // Kind 0 expects a Map, kind 1 a String, and any other kind a Map; a value or fragment of
       // the wrong type throws ClassCastException.
       switch(kind) {
           case 0:
               PlayerChallengeCategoryFragment.setPlayerChallenges((PlayerChallengeCategoryFragment)fragment, (Map)value);
               break;
           case 1:
               PlayerChallengeCategoryFragment.setFilter((PlayerChallengeCategoryFragment)fragment, (String)value);
               break;
           default:
               ChallengeTitleInfoDialogFragment.bindTitleInfo((ChallengeTitleInfoDialogFragment)fragment, (Map)value);
               break;
       }
       // The same f_2.a value is returned whichever kind ran.
       return f_2.a;
   }
}
