/*
 * Adds dependency injection to ChallengeRanksDialogFragment, which must extend it. Each onAttach
 * overload wraps the host context in a HostContext once and then sets libraryManager and
 * challengeLibrary. Both come from providers on the singleton component, reached through a
 * ComponentManager created on first use. getContext and onGetLayoutInflater then return contexts
 * tied to this fragment, and the default ViewModel factory is whatever
 * ColorUtils.createViewModelFactory builds from the superclass factory.
 */
package com.dormetec.fenteria.summonerlookup.challenges;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;
import app.challenges.ChallengeCatalog;
import components.ComponentManagerOwner;
import colors.ColorUtils;
import app.platform.ComponentManager;
import app.platform.HostContext;
import services.AppServices;
import app.ui2.BaseBindingFragment;
import app.util3.AppUtils;
import com.dormetec.fenteria.library.LibraryManager;
import view.ViewProvider;

public abstract class Hilt_ChallengeRanksDialogFragment<T extends ViewProvider> extends BaseBindingFragment<T> implements ComponentManagerOwner {
   private ContextWrapper componentContext;
   /**
    * False until initComponentContext has run, so getContext returns null for a fragment that has
    * never attached.
    */
   private boolean disableGetContextFix;
   private volatile ComponentManager componentManager;
   /**
    * Serialises the first creation in generatedComponent; the volatile field lets the unlocked
    * first check see a fully built manager.
    */
   private final Object componentManagerLock = new Object();
   /**
    * Flipped before any provider is called, so a second onAttach never injects again.
    */
   private boolean injected = false;
   
    @Override
   public Context getContext() {
      // Returns null only when super.getContext() is null and the fix flag is unset. Otherwise it returns
      // the wrapper, creating it on first use.
      if (super.getContext() == null && !this.disableGetContextFix) {
         return null;
      } else {
         this.initComponentContext();
         return this.componentContext;
      }
   }
   
    @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper currentContext = this.componentContext;
      // Passes on the first attach, or when the existing wrapper resolves to this same activity;
      // any other activity fails with the message shown.
      AppUtils.checkState(currentContext == null || ComponentManager.findActivity(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initComponentContext();
      this.injectMembers();
   }
   
    @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // No activity check here; initComponentContext and injectMembers both do nothing if they
      // already ran.
      this.initComponentContext();
      this.injectMembers();
   }
   
    @Override
   public final Object generatedComponent() {
      // Double-checked lazy creation of the component manager.
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = new ComponentManager(this);
            }
         }
      }
   
      return this.componentManager.generatedComponent();
   }
   
    @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return ColorUtils.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
   }
   
    @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // The cloned inflater carries a HostContext bound to this fragment, so inflated views see
      // that context.
      return inflater.cloneInContext(new HostContext(inflater, this));
   }
   
   public final void initComponentContext() {
      if (this.componentContext == null) {
         // Uses super.getContext() because this class's getContext calls initComponentContext and
         // would loop back here.
         Context context = super.getContext();
         this.componentContext = new HostContext(context, this);
         this.disableGetContextFix = AppServices.isGetContextFixDisabled(super.getContext());
      }
   }
   
   public final void injectMembers() {
      if (!this.injected) {
         this.injected = true;
         ChallengeRanksDialogFragment_GeneratedInjector injector = (ChallengeRanksDialogFragment_GeneratedInjector)this.generatedComponent();
         ChallengeRanksDialogFragment fragment = (ChallengeRanksDialogFragment) this;
         // These casts throw ClassCastException unless the component is a FragmentCImpl and this
         // object is a ChallengeRanksDialogFragment; both fields are filled from that one
         // singleton component.
         SingletonCImpl singletonComponent = ((FragmentCImpl) injector).singletonComponent;
         fragment.libraryManager = (LibraryManager) singletonComponent.libraryProvider.get();
         fragment.challengeLibrary = (ChallengeCatalog) singletonComponent.gameDataProvider.get();
      }

   }
}
