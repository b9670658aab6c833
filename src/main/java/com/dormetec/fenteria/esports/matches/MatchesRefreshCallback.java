/*
 * Connects the swipe-to-refresh gesture to the fragment: each pull calls loadEvents(true), while
 * the deferred startup path in MatchesUnitAction calls it with false.
 */
package com.dormetec.fenteria.esports.matches;

public final class MatchesRefreshCallback implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
   public final com.dormetec.fenteria.esports.matches.EsportsMatchesFragment fragment;

   public MatchesRefreshCallback(com.dormetec.fenteria.esports.matches.EsportsMatchesFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onRefresh() {
      com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.Companion companion = com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.Companion;
      fragment.loadEvents(true);
   }
}
