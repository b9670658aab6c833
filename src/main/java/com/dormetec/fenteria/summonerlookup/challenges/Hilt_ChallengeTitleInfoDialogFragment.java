package com.dormetec.fenteria.summonerlookup.challenges;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.e0_2;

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

/**
 * Base for ChallengeTitleInfoDialogFragment only. injectMembers casts this to that class, so any
 * other subclass fails on its first attach.
 */
public abstract class Hilt_ChallengeTitleInfoDialogFragment<T extends ViewProvider> extends BaseBindingFragment<T> implements ComponentManagerOwner {
   private ContextWrapper componentContext;
   private boolean disableGetContextFix;
   private volatile ComponentManager componentManager;
   private final Object componentManagerLock = new Object();
   private boolean injected = false;
   
    @Override
   public final Context A() {
      // Null only while super.A() is null and the fix flag is unset. Once the flag is true, the
      // cached wrapper is returned even then.
      if (super.A() == null && !this.disableGetContextFix) {
         return null;
      } else {
         this.initComponentContext();
         return this.componentContext;
      }
   }
   
    @Override
   public final void X(Activity activity) {
      super.X(activity);
      ContextWrapper currentContext = this.componentContext;
      // A fragment kept across activities trips this check, because the wrapper from the first
      // attach is reused.
      AppUtils.checkState(currentContext == null || ComponentManager.findActivity(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initComponentContext();
      this.injectMembers();
   }
   
    @Override
   public final void Y(Context context) {
      // Unlike X, this path has no check that the context matches an earlier attach.
      super.Y(context);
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
   public final e0_2 e() {
      return ColorUtils.createViewModelFactory(this, super.e());
   }
   
    @Override
   public final LayoutInflater f0(Bundle bundle) {
      LayoutInflater inflater = super.f0(bundle);
      // Clones the inflater so that inflated views resolve their context through a HostContext
      // bound to this fragment.
      return inflater.cloneInContext(new HostContext(inflater, this));
   }
   
   public final void initComponentContext() {
      if (this.componentContext == null) {
         Context context = super.A();
         this.componentContext = new HostContext(context, this);
         // Read once, with the wrapper. Later changes do not affect A().
         this.disableGetContextFix = AppServices.isGetContextFixDisabled(super.A());
      }
   }
   
   public final void injectMembers() {
      if (!this.injected) {
         // Set before the component lookup, so members are injected at most once, and never again
         // after a failure.
         this.injected = true;
         ChallengeTitleInfoDialogFragment_GeneratedInjector injector = (ChallengeTitleInfoDialogFragment_GeneratedInjector)this.generatedComponent();
         ChallengeTitleInfoDialogFragment fragment = (ChallengeTitleInfoDialogFragment) this;
         SingletonCImpl singletonComponent = ((FragmentCImpl) injector).singletonCImpl;
         fragment.libraryManager = (LibraryManager) singletonComponent.libraryManagerProvider.get();
         fragment.challengeLibrary = (ChallengeCatalog) singletonComponent.challengeLibraryProvider.get();
      }
   }
}
