/*
 * Callback whose d() runs one of two fragment actions picked by an integer code and then returns
 * A7.f_2.a. Code 0 calls loadEvents(false), the call MatchesDeferredRunnable schedules once
 * AppServices is ready. Any other code calls the static EsportsMatchesFragment.refreshSchedule.
 */
package com.dormetec.fenteria.esports.matches;

public final class MatchesUnitAction implements N7.a_2 {
   public final int action;
   public final com.dormetec.fenteria.esports.matches.EsportsMatchesFragment fragment;

   public MatchesUnitAction(com.dormetec.fenteria.esports.matches.EsportsMatchesFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final Object d() {
      A7.f_2 unit = A7.f_2.a;
      com.dormetec.fenteria.esports.matches.EsportsMatchesFragment esportsMatchesFragment = this.fragment;
      switch (this.action) {
         case 0: {
            com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.Companion companion = com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.Companion;
            esportsMatchesFragment.loadEvents(false);
            break;
         }
         default: {
            com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.refreshSchedule(esportsMatchesFragment);
            break;
         }
      }
      // The same value is returned on every path, so callers get no signal about which branch ran.
      return unit;
   }
}
