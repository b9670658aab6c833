/*
 * Base class that connects EsportsPlayerInfographicsFragment to a Hilt component. The component
 * manager is created lazily, and the context and layout inflater are wrapped in a HostContext tied
 * to this fragment. On attach, three objects from the singleton component's providers are assigned
 * to the subclass's libraryManager, championLibrary and offlineDataManager fields. Each onAttach
 * overload ensures the wrapped context before injecting, so these fields can be used only from the
 * first onAttach onward.
 */
package com.dormetec.fenteria.esports.player_infographics;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.champions.ChampionRepository;
import com.dormetec.fenteria.library.LibraryManager;
import services.AppServices;
import components.ComponentManagerOwner;
import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;
import offline.OfflineStorage;
import app.platform.ComponentManager;
import app.platform.HostContext;
import app.ui2.BaseBindingFragment2;
import dagger.hilt.internal.Preconditions;
import view.ViewProvider;

public abstract class Hilt_EsportsPlayerInfographicsFragment<T extends ViewProvider>
    extends BaseBindingFragment2<T> implements ComponentManagerOwner {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private volatile ComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked locking over the volatile field ensures one ComponentManager per fragment,
    // even when first calls run at the same time.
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
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public Context getContext() {
    // Returns null while detached, unless ensureComponentContext has read a true value for the
    // flag that turns this check off.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  public final void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = new HostContext(super.getContext(), this);
      disableGetContextFix = AppServices.isGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Rejects a reattach to an activity other than the one the existing wrapped context resolves
    // to, by throwing instead of reusing the old context.
    Preconditions.checkState(wrappedContext == null || ComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not "
                    + "be retained.");
    ensureComponentContext();
    injectMembers();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectMembers();
  }

  public final void injectMembers() {
    // The flag stops a second injection when both onAttach overloads run for one attach.
    if (!injected) {
      injected = true;
      EsportsPlayerInfographicsFragment_GeneratedInjector injector = (EsportsPlayerInfographicsFragment_GeneratedInjector) generatedComponent();
      EsportsPlayerInfographicsFragment fragment = (EsportsPlayerInfographicsFragment) this;
      // The component is cast to FragmentCImpl to reach its singleton component; this throws
      // ClassCastException if the component is of some other type.
      SingletonCImpl singletonCImpl = ((FragmentCImpl) injector).singletonComponent;
      fragment.libraryManager = (LibraryManager) singletonCImpl.libraryProvider.get();
      fragment.championLibrary = (ChampionRepository) singletonCImpl.repositoryProvider.get();
      fragment.offlineDataManager = (OfflineStorage) singletonCImpl.userSettingsProvider.get();
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater so that inflated views receive the HostContext wrapping this fragment.
    return inflater.cloneInContext(new HostContext(inflater, this));
  }
}
