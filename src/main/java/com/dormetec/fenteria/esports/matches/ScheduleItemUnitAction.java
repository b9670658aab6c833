/*
 * Deferred action that opens one match. d() calls the static ScheduleItemsAdapter.openMatch with
 * the adapter, fragment and schedule item captured at construction, then returns A7.f_2.a.
 * ScheduleItemClickListener creates it and hands it to runWhenLoaded, which keeps the open step
 * apart from the click itself.
 */
package com.dormetec.fenteria.esports.matches;

public final class ScheduleItemUnitAction implements N7.a_2 {
   public final com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.ScheduleItemsAdapter adapter;
   public final com.dormetec.fenteria.esports.objs.EsportsScheduleItem item;
   public final com.dormetec.fenteria.esports.matches.EsportsMatchesFragment fragment;

   public ScheduleItemUnitAction(com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.ScheduleItemsAdapter adapter, com.dormetec.fenteria.esports.matches.EsportsMatchesFragment fragment, com.dormetec.fenteria.esports.objs.EsportsScheduleItem item) {
      this.adapter = adapter;
      this.item = item;
      this.fragment = fragment;
   }

   @Override
   public final Object d() {
      com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.ScheduleItemsAdapter.openMatch(adapter, fragment, item);
      return A7.f_2.a;
   }
}
