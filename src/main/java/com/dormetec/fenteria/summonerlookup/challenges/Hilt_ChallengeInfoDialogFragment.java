/*
 * Adds dependency injection to ChallengeInfoDialogFragment, which must extend it. Both onAttach
 * overloads first build a HostContext wrapper around the host context. They then fill
 * challengeLibrary from the singleton component's gameDataProvider, which is reached through a
 * lazily created ComponentManager. After that, getContext and onGetLayoutInflater hand out
 * contexts built on this fragment instead of the plain host context.
 */
package com.dormetec.fenteria.summonerlookup.challenges;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.build.ui.FragmentCImpl;
import app.challenges.ChallengeCatalog;
import components.ComponentManagerOwner;
import colors.ColorUtils;
import app.platform.ComponentManager;
import app.platform.HostContext;
import services.AppServices;
import app.ui2.BaseBindingFragment;
import app.util3.AppUtils;
import view.ViewProvider;

public abstract class Hilt_ChallengeInfoDialogFragment<T extends ViewProvider> extends BaseBindingFragment<T> implements ComponentManagerOwner {
   private ContextWrapper componentContext;
   /**
    * Stays false until initComponentContext runs, so getContext returns null before the first
    * attach.
    */
   private boolean disableGetContextFix;
   private volatile ComponentManager componentManager;
   private final Object componentManagerLock = new Object();
   /**
    * Set before the providers are called, so members are injected at most once per instance.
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
      // Passes when no wrapper exists yet or when the existing wrapper resolves to this same
      // activity; attaching to a different activity fails with the message shown.
      AppUtils.checkState(currentContext == null || ComponentManager.findActivity(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initComponentContext();
      this.injectMembers();
   }
   
    @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // This overload makes no activity check; the guards in both calls turn a repeat after the
      // Activity overload into a no-op.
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
      // Views inflated through the returned clone see a HostContext tied to this fragment.
      return inflater.cloneInContext(new HostContext(inflater, this));
   }
   
   public final void initComponentContext() {
      if (this.componentContext == null) {
         // Reads super.getContext() because calling this class's getContext here would call back
         // into this method again.
         Context context = super.getContext();
         this.componentContext = new HostContext(context, this);
         this.disableGetContextFix = AppServices.isGetContextFixDisabled(super.getContext());
      }
   }
   
   public final void injectMembers() {
      if (!this.injected) {
         this.injected = true;
         // Both casts throw ClassCastException unless the component is a FragmentCImpl and this
         // object is a ChallengeInfoDialogFragment.
         ChallengeInfoDialogFragment_GeneratedInjector injector = (ChallengeInfoDialogFragment_GeneratedInjector)this.generatedComponent();
         ((ChallengeInfoDialogFragment) this).challengeLibrary = (ChallengeCatalog) ((FragmentCImpl) injector).singletonComponent.gameDataProvider.get();
      }
   }
}
