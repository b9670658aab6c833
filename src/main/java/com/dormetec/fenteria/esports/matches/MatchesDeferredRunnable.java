/*
 * Runnable that performs one of three deferred actions picked by an integer code. Code 0 waits on
 * AppServices.whenReady and then runs MatchesUnitAction code 0, which calls loadEvents(false) on
 * the fragment. Code 1 calls updateOverlappingPanels on the fragment, and any other code calls d()
 * on the target.
 */
package com.dormetec.fenteria.esports.matches;

import services.AppServices;

public final class MatchesDeferredRunnable implements Runnable {
   public final int action;
   /**
    * Typed Object because codes 0 and 1 expect an EsportsMatchesFragment while the default branch
    * expects an N7.a_2; the creator must match target to code.
    */
   public final java.lang.Object target;

   public MatchesDeferredRunnable(java.lang.Object target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void run() {
      java.lang.Object object = this.target;
      switch (this.action) {
         case 0: {
            com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.Companion companion = com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.Companion;
            // Loading is chained through whenReady rather than called directly, so the fragment's
            // events are requested only after AppServices reports ready.
            services.AppServices.getInstance().whenReady(false, new com.dormetec.fenteria.esports.matches.MatchesUnitAction((com.dormetec.fenteria.esports.matches.EsportsMatchesFragment)object, 0));
            break;
         }
         case 1: {
            com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.Companion companion2 = com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.Companion;
            ((com.dormetec.fenteria.esports.matches.EsportsMatchesFragment)object).updateOverlappingPanels();
            break;
         }
         default: {
            com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.Companion companion3 = com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.Companion;
            ((N7.a_2)object).d();
            break;
         }
      }
   }
}
