/*
 * Click handler for one schedule entry. When the fragment's S() returns true, it wraps the
 * captured adapter, fragment and EsportsScheduleItem in a ScheduleItemUnitAction and passes it to
 * runWhenLoaded, which leads to openMatch for that item. The item is fixed when the listener is
 * created, so a different match needs a new listener.
 */
package com.dormetec.fenteria.esports.matches;

public final class ScheduleItemClickListener implements android.view.View.OnClickListener {
   public final com.dormetec.fenteria.esports.matches.EsportsMatchesFragment fragment;
   public final com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.ScheduleItemsAdapter adapter;
   public final com.dormetec.fenteria.esports.objs.EsportsScheduleItem item;

   public ScheduleItemClickListener(com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.ScheduleItemsAdapter adapter, com.dormetec.fenteria.esports.matches.EsportsMatchesFragment fragment, com.dormetec.fenteria.esports.objs.EsportsScheduleItem item) {
      this.fragment = fragment;
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public final void onClick(android.view.View it) {
      com.dormetec.fenteria.esports.matches.EsportsMatchesFragment esportsMatchesFragment = this.fragment;
      // When S() is false the click does nothing and no action is queued.
      if (esportsMatchesFragment.S()) {
         esportsMatchesFragment.runWhenLoaded(new com.dormetec.fenteria.esports.matches.ScheduleItemUnitAction(this.adapter, esportsMatchesFragment, this.item));
      }
   }
}
