/*
 * Row binder for the schedule list that hands each bind call to one of two static
 * ScheduleItemsAdapter methods, passing the captured adapter and fragment. The constructor
 * overload picks the branch. The two-argument form sets code 0 and binds HeaderItem rows into an
 * EsportsHeaderBinding. The three-argument form sets code 1 and binds ScheduleItem rows into an
 * EsportsScheduleItemBinding.
 */
package com.dormetec.fenteria.esports.matches;

public final class ScheduleHeaderBinder implements N7.d_2 {
   public final int action;
   public final com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.ScheduleItemsAdapter adapter;
   public final com.dormetec.fenteria.esports.matches.EsportsMatchesFragment fragment;

   /**
    * The AdapterHelper argument only selects this overload; it is neither stored nor used.
    */
   public ScheduleHeaderBinder(com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.ScheduleItemsAdapter adapter, adapters.AdapterHelper adapterHelper, com.dormetec.fenteria.esports.matches.EsportsMatchesFragment fragment) {
      this.action = 1;
      this.adapter = adapter;
      this.fragment = fragment;
   }

   public ScheduleHeaderBinder(com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.ScheduleItemsAdapter adapter, com.dormetec.fenteria.esports.matches.EsportsMatchesFragment fragment) {
      this.action = 0;
      this.adapter = adapter;
      this.fragment = fragment;
   }

   @Override
   public final Object h(Object item, Object binding, Object payloads) {
      switch (this.action) {
         case 0: {
            com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.ScheduleItemsAdapter.bindHeaderItem(this.adapter, this.fragment, (com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.Item.HeaderItem)item, (app.ui.binding.EsportsHeaderBinding)binding, (androidx.recyclerview.widget.G0_2)payloads);
            return A7.f_2.a;
         }
         default: {
            com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.ScheduleItemsAdapter.bindScheduleItem(this.adapter, this.fragment, (com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.Item.ScheduleItem)item, (app.ui.binding.EsportsScheduleItemBinding)binding, (androidx.recyclerview.widget.G0_2)payloads);
            return A7.f_2.a;
         }
      }
   }
}
