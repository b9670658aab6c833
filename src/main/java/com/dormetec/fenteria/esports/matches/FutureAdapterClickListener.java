/*
 * Routes a view click to one of three handlers chosen by an integer code fixed at construction, so
 * one listener class can serve several clickable views. The stored holder is cast to the type each
 * code expects: FutureScheduleItemsAdapter for codes 0 and 1, and
 * EsportsMatchesFragment.ScheduleItemsAdapter for any other value.
 */
package com.dormetec.fenteria.esports.matches;

public final class FutureAdapterClickListener implements android.view.View.OnClickListener {
   public final int action;
   public final androidx.recyclerview.widget.d0 holder;

   public FutureAdapterClickListener(androidx.recyclerview.widget.d0 holder, int action) {
      this.action = action;
      this.holder = holder;
   }

   @Override
   public final void onClick(android.view.View view) {
      androidx.recyclerview.widget.d0 viewHolder = this.holder;
      // The casts trust the code, so the creator must pair each code with a matching holder; a
      // mismatch throws ClassCastException on the click, not at construction.
      switch (this.action) {
         case 0: {
            com.dormetec.fenteria.esports.matches.FutureScheduleItemsAdapter.handleScheduleItemClick((com.dormetec.fenteria.esports.matches.FutureScheduleItemsAdapter)viewHolder, view);
            break;
         }
         case 1: {
            // Code 1 sets the adapter's spoiler state to DisabledAndShowFutureSchedule and, unlike
            // the other codes, does not pass the clicked view on.
            com.dormetec.fenteria.esports.matches.FutureScheduleItemsAdapter.Companion companion = com.dormetec.fenteria.esports.matches.FutureScheduleItemsAdapter.Companion;
            ((com.dormetec.fenteria.esports.matches.FutureScheduleItemsAdapter)viewHolder).setSpoilerState(com.dormetec.fenteria.esports.matches.FutureScheduleItemsAdapter.SpoilerState.DisabledAndShowFutureSchedule);
            break;
         }
         default: {
            com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.ScheduleItemsAdapter.loadMore((com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.ScheduleItemsAdapter)viewHolder, view);
            break;
         }
      }
   }
}
