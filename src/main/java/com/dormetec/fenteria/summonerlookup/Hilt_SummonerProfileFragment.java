package com.dormetec.fenteria.summonerlookup;

import app.ui2.BaseBindingFragment2;
import app.challenges.ChallengeCatalog;
import checks.StateChecks;
import components.ComponentManagerOwner;
import app.ui3.ColorRamp;
import app.build.ui.FragmentCImpl;
import app.platform.ComponentManager;
import app.platform.HostContext;
import services.AppServices;
import com.dormetec.fenteria.library.LibraryManager;
import view.ViewProvider;
import viewmodels.ViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.e0_2;

/**
 * Injects lolHelper, libraryManager and challengeLibrary into SummonerProfileFragment on first
 * attach. Only that class may extend this, or the cast throws.
 */
public abstract class Hilt_SummonerProfileFragment<T extends ViewProvider>
    extends BaseBindingFragment2<T> implements ComponentManagerOwner {
  private volatile ComponentManager componentManager;

  private ContextWrapper componentContext;

  @Override
  public final Context A() {
    // Null while the base has no context and the flag is false; the flag is read only when the
    // wrapper is first built.
    if (super.A() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  public final void initComponentContext() {
    // Built once. The first base context and flag are kept for the life of the instance.
    if (componentContext == null) {
      componentContext = new HostContext(super.A(), this);
      disableGetContextFix = AppServices.shouldDisableGetContextFix(super.A());
    }
  }

  private boolean disableGetContextFix;

  public final void injectIfNeeded() {
    if (!injected) {
      // Set before the lookups so a repeated attach does not inject again.
      injected = true;
      SummonerProfileFragment_GeneratedInjector injector =
          ((SummonerProfileFragment_GeneratedInjector) generatedComponent());
      SummonerProfileFragment fragment = ((SummonerProfileFragment) this);
      // lolHelper comes from the activity-scoped component; the other two come from singleton
      // providers.
      fragment.lolHelper = ((ColorRamp) ((FragmentCImpl) injector).activityComponent.lolHelperProvider.get());
      fragment.libraryManager = ((LibraryManager) ((FragmentCImpl) injector).singletonComponent.libraryProvider.get());
      fragment.challengeLibrary = ((ChallengeCatalog) ((FragmentCImpl) injector).singletonComponent.gameDataProvider.get());
    }
  }

  private final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    // Double-checked locking over the volatile field ensures only one manager is ever created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  private boolean injected = false;

  @Override
  public final e0_2 e() {
    return ViewModelFactories.fragmentFactory(this, super.e());
  }

  @Override
  public final void X(Activity activity) {
    super.X(activity);
    ContextWrapper componentContext = this.componentContext;
    // A fragment carried over to another activity fails this check, since its wrapper still refers
    // to the first.
    StateChecks.checkState(componentContext == null || ComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectIfNeeded();
  }

  @Override
  public final void Y(Context context) {
    super.Y(context);
    initComponentContext();
    injectIfNeeded();
  }

  @Override
  public final LayoutInflater f0(Bundle savedInstanceState) {
    LayoutInflater inflater = super.f0(savedInstanceState);
    // Views inflated here see this fragment through their context.
    return inflater.cloneInContext(new HostContext(inflater, this));
  }
}
