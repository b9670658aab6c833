/*
 * Row binder for the remaining schedule-list row kinds, sending each bind call to a static
 * ScheduleItemsAdapter method chosen by an integer code. Code 0 binds EmptyItem rows and code 1
 * binds DateItem rows into a LinearTextAltBinding. Any other value binds LoadMoreItem rows. Unlike
 * ScheduleHeaderBinder it keeps no fragment, so none of these bind paths receives one.
 */
package com.dormetec.fenteria.esports.matches;

public final class ScheduleItemBinder implements N7.d_2 {
   /**
    * Must match the row type registered with this binder, because the casts in h() trust it; for
    * example, code 1 paired with an EmptyItem throws ClassCastException.
    */
   public final int action;
   public final com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.ScheduleItemsAdapter adapter;

   public ScheduleItemBinder(com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.ScheduleItemsAdapter adapter, int action) {
      this.action = action;
      this.adapter = adapter;
   }

   @Override
   public final Object h(Object item, Object binding, Object payloads) {
      switch (this.action) {
         case 0: {
            com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.ScheduleItemsAdapter.bindEmptyItem(this.adapter, (com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.Item.EmptyItem)item, (app.ui.binding.EsportsMatchesEmptyItemBinding)binding, (androidx.recyclerview.widget.G0_2)payloads);
            return A7.f_2.a;
         }
         case 1: {
            com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.ScheduleItemsAdapter.bindDateItem(this.adapter, (com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.Item.DateItem)item, (app.ui.binding.LinearTextAltBinding)binding, (androidx.recyclerview.widget.G0_2)payloads);
            return A7.f_2.a;
         }
         default: {
            com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.ScheduleItemsAdapter.bindLoadMoreItem(this.adapter, (com.dormetec.fenteria.esports.matches.EsportsMatchesFragment.Item.LoadMoreItem)item, (app.ui.binding.EsportsLoadMoreItemBinding)binding, (androidx.recyclerview.widget.G0_2)payloads);
            return A7.f_2.a;
         }
      }
   }
}
