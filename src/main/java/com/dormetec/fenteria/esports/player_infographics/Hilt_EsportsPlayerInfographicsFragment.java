package com.dormetec.fenteria.esports.player_infographics;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.e0_2;

import app.champions.ChampionRepository;
import com.dormetec.fenteria.library.LibraryManager;
import services.AppServices;
import components.ComponentManagerOwner;
import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;
import factories.ViewModelFactories;
import offline.OfflineStorage;
import app.platform.ComponentManager;
import app.platform.HostContext;
import app.ui2.BaseBindingFragment2;
import app.util3.AppUtils;
import view.ViewProvider;

/**
 * Supplies libraryManager, championLibrary and offlineDataManager to
 * EsportsPlayerInfographicsFragment. Because this is cast to that class, only that subclass may
 * extend it.
 */
public abstract class Hilt_EsportsPlayerInfographicsFragment<T extends ViewProvider>
    extends BaseBindingFragment2<T> implements ComponentManagerOwner {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private volatile ComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked locking. The volatile read sees a fully built manager, and the lock prevents
    // a second one.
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
  public final e0_2 e() {
    return ViewModelFactories.forFragment(this, super.e());
  }

  @Override
  public final Context A() {
    // Returns null without a host context, unless the flag was set when the wrapper was built.
    // Before the first wrapper exists, the flag is false.
    if (super.A() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  public final void ensureComponentContext() {
    if (componentContext == null) {
      // Built only once. Later calls reuse it even if the host context changes.
      componentContext = new HostContext(super.A(), this);
      disableGetContextFix = AppServices.isGetContextFixDisabled(super.A());
    }
  }

  @Override
  public final void X(Activity activity) {
    super.X(activity);
    ContextWrapper wrappedContext = componentContext;
    // A repeated attach must target the same activity as the cached wrapper.
    AppUtils.checkState(wrappedContext == null || ComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not "
                    + "be retained.");
    ensureComponentContext();
    injectMembers();
  }

  @Override
  public final void Y(Context context) {
    super.Y(context);
    ensureComponentContext();
    injectMembers();
  }

  public final void injectMembers() {
    // Both attach paths call this, and the flag keeps injection to one run.
    if (!injected) {
      injected = true;
      EsportsPlayerInfographicsFragment_GeneratedInjector injector = (EsportsPlayerInfographicsFragment_GeneratedInjector) generatedComponent();
      EsportsPlayerInfographicsFragment fragment = (EsportsPlayerInfographicsFragment) this;
      // All three fields come from the singleton-level component. None come from the activity
      // level.
      SingletonCImpl singletonCImpl = ((FragmentCImpl) injector).singletonCImpl;
      fragment.libraryManager = (LibraryManager) singletonCImpl.libraryManagerProvider.get();
      fragment.championLibrary = (ChampionRepository) singletonCImpl.championLibraryProvider.get();
      fragment.offlineDataManager = (OfflineStorage) singletonCImpl.offlineDataManagerProvider.get();
    }
  }

  @Override
  public final LayoutInflater f0(Bundle savedInstanceState) {
    LayoutInflater inflater = super.f0(savedInstanceState);
    // Inflated views get a HostContext tied to this fragment.
    return inflater.cloneInContext(new HostContext(inflater, this));
  }
}
