/*
 * Click listener that ignores the clicked view and forwards to the static
 * ScheduleItemsAdapter.openStreams, passing the adapter and fragment captured at construction. The
 * constructor takes the adapter before the fragment, so callers must pass them in that order.
 */
package com.dormetec.fenteria.esports.matches;

public final class ScheduleAdapterClickListener implements android.view.View.OnClickListener {
   public final com.dormetec.fenteria.esports.matches.EsportsMatchesFragment fragment;
   public final com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.ScheduleItemsAdapter adapter;

   public ScheduleAdapterClickListener(com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.ScheduleItemsAdapter adapter, com.dormetec.fenteria.esports.matches.EsportsMatchesFragment fragment) {
      this.fragment = fragment;
      this.adapter = adapter;
   }

   @Override
   public final void onClick(android.view.View it) {
      com.dormetec.fenteria.esports.matches.EsportsMatchesFragment esportsMatchesFragment = this.fragment;
      com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.ScheduleItemsAdapter.openStreams(adapter, esportsMatchesFragment);
   }
}
