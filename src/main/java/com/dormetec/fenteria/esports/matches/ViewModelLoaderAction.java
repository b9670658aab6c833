/*
 * Kotlin function object invoked with a WebsiteAdapterLoader. It passes that loader, with the view
 * model and item list captured at construction, to the static
 * EsportsMatchesViewModel.onStreamDetailsLoaded and returns Unit. An argument of any other type
 * fails the cast before the view model is called.
 */
package com.dormetec.fenteria.esports.matches;

public final class ViewModelLoaderAction implements kotlin.jvm.functions.Function1 {
   public final com.dormetec.fenteria.esports.matches.EsportsMatchesViewModel viewModel;
   public final java.util.ArrayList items;

   public ViewModelLoaderAction(com.dormetec.fenteria.esports.matches.EsportsMatchesViewModel viewModel, java.util.ArrayList items) {
      this.viewModel = viewModel;
      this.items = items;
   }

   @Override
   public final Object invoke(Object loader) {
      java.util.ArrayList arrayList = items;
      com.dormetec.fenteria.scrape.WebsiteAdapterLoader websiteAdapterLoader = (com.dormetec.fenteria.scrape.WebsiteAdapterLoader)loader;
      com.dormetec.fenteria.esports.matches.EsportsMatchesViewModel.onStreamDetailsLoaded(viewModel, arrayList, websiteAdapterLoader);
      return kotlin.Unit.INSTANCE;
   }
}
