/*
 * Hilt base for ChampionSkinsFragment. Attaching builds a HostContext around this fragment and
 * then, once per instance, sets libraryHelper from the component's singleton daoProvider. A
 * ComponentManager, created lazily, backs both injection and generatedComponent. getContext and
 * the layout inflater hand out contexts wrapped around this fragment.
 */
package com.dormetec.fenteria.skins;

import app.ui2.BaseBindingFragment2;
import dagger.hilt.internal.Preconditions;
import components.ComponentManagerOwner;
import app.build.ui.FragmentCImpl;
import injectors.ChampionSkinsFragment_GeneratedInjector;
import app.platform.ComponentManager;
import app.platform.HostContext;
import services.AppServices;
import app.build.StaticDataLoader;
import view.ViewProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_ChampionSkinsFragment<T extends ViewProvider>
    extends BaseBindingFragment2<T> implements ComponentManagerOwner {
  public volatile ComponentManager componentManager;

  @Override
  public final Context getContext() {
    // The flag is still false before the first attach, so with no host context this returns null.
    // Once the flag is true, the cached wrapper keeps being returned even after the host context
    // is gone.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  public final void initComponentContext() {
    // Only the first call does work. androidx can run both onAttach overloads for one attach, and
    // the second call then keeps the first wrapper and flag.
    if (componentContext == null) {
      componentContext = new HostContext(super.getContext(), this);
      disableGetContextFix = AppServices.shouldDisableGetContextFix(super.getContext());
    }
  }

  public boolean disableGetContextFix;

  public final void injectIfNeeded() {
    if (!injected) {
      injected = true;
      // The one component object is cast to this injector type and then to FragmentCImpl to reach
      // its providers, so it must implement both.
      ChampionSkinsFragment_GeneratedInjector injector =
          ((ChampionSkinsFragment_GeneratedInjector) generatedComponent());
      ChampionSkinsFragment fragment = ((ChampionSkinsFragment) this);
      fragment.libraryHelper = ((StaticDataLoader) ((FragmentCImpl) injector).singletonComponent.daoProvider.get());
    }
  }

  public final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      // Double-checked locking on the volatile field: the re-check inside the lock stops two
      // threads from each creating a manager.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public boolean injected = false;

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    HostContext componentContext = this.componentContext;
    // Fails with this message when the fragment is attached to an activity other than the one its
    // existing wrapper was built on. A first attach passes because the wrapper is still null.
    Preconditions.checkState(componentContext == null || ComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectIfNeeded();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectIfNeeded();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HostContext(inflater, this));
  }

  public HostContext componentContext;
}
