/*
 * Gives PlayerInfographicFragment its injected dependencies and a context tied to its own
 * component. Both onAttach overloads build a HostContext around the host context through
 * ensureComponentContext, then call injectOnce. injectOnce resolves the component through
 * generatedComponent and fills libraryManager and championLibrary from singleton providers. The
 * component manager is created once, under a lock, and getContext, the layout inflater and the
 * default view-model factory all return objects bound to this fragment.
 */
package com.dormetec.fenteria.player.infographic;

import app.champions.ChampionRepository;

import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import services.AppServices;

import infographic.PlayerInfographicComponent;

import offline.OfflineStorage;

import app.ui2.BaseBindingFragment2;

import com.dormetec.fenteria.library.LibraryManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.platform.ComponentManager;
import app.platform.HostContext;
import components.ComponentManagerOwner;
import view.ViewProvider;

public abstract class Hilt_PlayerInfographicFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements
        ComponentManagerOwner {
  /**
   * Volatile so a manager created inside the lock is seen fully built by readers outside it.
   */
  public volatile ComponentManager componentManager;
  public HostContext componentContext;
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
    // Compares the activity behind the saved wrapper with the new one. A mismatch means the
    // fragment outlived its first host, and the check throws.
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
    // Double-checked creation: after the first call no lock is taken, and the inner check keeps
    // concurrent first calls from making two managers.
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
      // Read only when the wrapper is first built, so getContext still has the saved answer after
      // the fragment detaches and super.getContext() turns null.
      disableGetContextFix = AppServices.isContextFixDisabled(super.getContext());
    }
  }

  // Field injection from the singleton component; runs once per instance.
  public final void injectOnce() {
    if (!injected) {
      // Marked before the lookups so the other onAttach overload, or a later reattach, does not
      // inject a second time.
      injected = true;
      PlayerInfographicComponent component = (PlayerInfographicComponent) generatedComponent();
      // The cast succeeds only when this instance is a PlayerInfographicFragment. Any other
      // subclass fails here with ClassCastException.
      PlayerInfographicFragment fragment = (PlayerInfographicFragment) this;
      SingletonCImpl singletonCImpl = ((FragmentCImpl) component).singletonComponent;
      fragment.libraryManager = (LibraryManager) singletonCImpl.libraryProvider.get();
      fragment.championLibrary = (ChampionRepository) singletonCImpl.repositoryProvider.get();
      OfflineStorage offlineStorage = (OfflineStorage) singletonCImpl.userSettingsProvider.get();
    }
  }
}
