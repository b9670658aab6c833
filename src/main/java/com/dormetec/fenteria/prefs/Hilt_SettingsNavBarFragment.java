/*
 * Gives SettingsNavBarFragment its injected preferences and settings and a context tied to its own
 * component. Each onAttach overload builds a HostContext around the host context through
 * ensureComponentContext, then calls injectOnce. injectOnce reads the singleton component from
 * generatedComponent and fills preferences from networkProvider and settings from prefsProvider.
 * The ComponentManager is made once under a lock, and getContext, onGetLayoutInflater and the
 * view-model factory return objects bound to this fragment.
 */
package com.dormetec.fenteria.prefs;

import app.settings.NavBarPrefs;

import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;

import app.ui2.BaseBindingFragment;
import app.platform.ComponentManager;
import app.platform.HostContext;
import components.ComponentManagerOwner;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import services.AppServices;
import view.ViewProvider;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_SettingsNavBarFragment<T extends ViewProvider> extends BaseBindingFragment<T> implements
        ComponentManagerOwner {
  /**
   * Volatile so the manager created inside the lock is visible complete to readers that skip it.
   */
  public volatile ComponentManager componentManager;
  public ContextWrapper componentContext;
  /**
   * Set together with componentContext on first wrap. getContext checks it after detach to decide
   * whether to return null.
   */
  public boolean disableGetContextFix;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  // Returns null once detached unless the context fix is disabled.
  @Override
  public final Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // If componentContext was built for another activity, the fragment was reattached to a new
    // host, and this throws instead of reusing the old wrapper.
    Preconditions.checkState(
        componentContext == null || ComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectOnce();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectOnce();
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked: once created, no lock is taken; inside the lock, a second check stops a
    // racing thread from making another manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HostContext(inflater, this));
  }

  public final void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = new HostContext(super.getContext(), this);
      // Evaluated only once per instance, with the host context current at first attach.
      disableGetContextFix = AppServices.shouldDisableGetContextFix(super.getContext());
    }
  }

  // Field injection from the singleton component; runs once per instance.
  public final void injectOnce() {
    if (!injected) {
      // Marked before the lookups, so a second onAttach call does no injection.
      injected = true;
      FragmentCImpl component = (FragmentCImpl) generatedComponent();
      // The cast succeeds only when this instance is a SettingsNavBarFragment.
      SettingsNavBarFragment fragment = (SettingsNavBarFragment) this;
      SingletonCImpl singletonCImpl = component.singletonComponent;
      fragment.preferences = (NavBarPrefs) singletonCImpl.networkProvider.get();
      fragment.settings = (ChampionSettingsItems) singletonCImpl.prefsProvider.get();
    }
  }
}
