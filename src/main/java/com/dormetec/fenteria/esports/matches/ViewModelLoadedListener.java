/*
 * Callback for a loaded WebsiteAdapter that forwards it to one of two static
 * EsportsMatchesViewModel methods, chosen by an integer code. Code 0 treats the stored object as
 * the view model and the payload as a String for handleAdapterResult. Any other code treats the
 * object as a List and the payload as an ArrayList for collectLiveEventDetails.
 */
package com.dormetec.fenteria.esports.matches;

public final class ViewModelLoadedListener implements com.dormetec.fenteria.scrape.OnLoadedListener {
   public final int action;
   /**
    * Typed Object so one class can carry either a view model or a list; the creator must match it
    * to the code, or onLoaded throws ClassCastException.
    */
   public final java.lang.Object viewModel;
   public final java.io.Serializable payload;

   public ViewModelLoadedListener(java.lang.Object viewModel, java.io.Serializable payload, int action) {
      this.action = action;
      this.viewModel = viewModel;
      this.payload = payload;
   }

   @Override
   public final void onLoaded(com.dormetec.fenteria.scrape.WebsiteAdapter adapter) {
      switch (this.action) {
         case 0: {
            com.dormetec.fenteria.esports.matches.EsportsMatchesViewModel.handleAdapterResult((com.dormetec.fenteria.esports.matches.EsportsMatchesViewModel)viewModel, (java.lang.String)payload, adapter);
            break;
         }
         default: {
            com.dormetec.fenteria.esports.matches.EsportsMatchesViewModel.collectLiveEventDetails((java.util.List)viewModel, (java.util.ArrayList)payload, adapter);
            break;
         }
      }
   }
}
