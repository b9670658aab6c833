/*
 * Gives ChampionMasteriesFragment its injected repository and a context tied to its own component.
 * Both onAttach overloads first wrap the host context in a HostContext through
 * initComponentContext, then call injectIfNeeded, which resolves the component and assigns
 * championLibrary from the singleton repository provider. generatedComponent creates one
 * ComponentManager per instance and then reuses it. getContext, onGetLayoutInflater and the
 * default view-model factory all hand out objects bound to this fragment.
 */
package com.dormetec.fenteria.player.championMasteries;

import callbacks.ChampionMasteriesComponent;

import app.ui2.BaseBindingFragment2;
import app.champions.ChampionRepository;
import dagger.hilt.internal.Preconditions;
import components.ComponentManagerOwner;
import app.build.ui.FragmentCImpl;
import app.platform.ComponentManager;
import app.platform.HostContext;
import services.AppServices;
import view.ViewProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Only ChampionMasteriesFragment may extend this class, because injectIfNeeded casts this to that
 * type.
 */
public abstract class Hilt_ChampionMasteriesFragment<T extends ViewProvider>
    extends BaseBindingFragment2<T> implements ComponentManagerOwner {
  /**
   * Volatile so the double-checked creation in generatedComponent publishes a fully built manager
   * to threads that skip the lock.
   */
  private volatile ComponentManager componentManager;

  private ContextWrapper componentContext;

  @Override
  public Context getContext() {
    // Once detached, super.getContext() is null, and the method returns null instead of the
    // wrapper kept from the earlier attach, unless the flag read at first wrap says otherwise.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  public final void initComponentContext() {
    if (componentContext == null) {
      componentContext = new HostContext(super.getContext(), this);
      // The flag is read once, when the wrapper is first built, and that value is used for the
      // rest of the fragment's life.
      disableGetContextFix = AppServices.shouldDisableGetContextFix(super.getContext());
    }
  }

  private boolean disableGetContextFix;

  public final void injectIfNeeded() {
    if (!injected) {
      // Set before the provider lookup, so a second onAttach or a reattach skips injection even if
      // this call later throws.
      injected = true;
      ChampionMasteriesComponent component = (ChampionMasteriesComponent) generatedComponent();
      ((ChampionMasteriesFragment) this).championLibrary =
          (ChampionRepository) ((FragmentCImpl) component).singletonComponent.repositoryProvider.get();
    }
  }

  private final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    // The unlocked check avoids taking the lock once the manager exists, and the second check
    // inside the lock stops two threads from each creating one.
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
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // If a fragment is kept and reattached to a different activity, the saved wrapper still points
    // at the old one, and the check throws with this message instead of serving that stale
    // context.
    Preconditions.checkState(componentContext == null || ComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the returned inflater see a HostContext that wraps the original
    // inflater together with this fragment.
    return inflater.cloneInContext(new HostContext(inflater, this));
  }
}
