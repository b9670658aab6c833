package com.dormetec.fenteria.summonerlookup;

import app.ui2.BaseBindingFragment;
import app.champions.ChampionRepository;
import checks.StateChecks;
import components.ComponentManagerOwner;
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
 * Injects libraryLibrary and championLibrary into RecentGamesSummaryDialogFragment on first
 * attach. Only that class may extend this, or the cast throws.
 */
public abstract class Hilt_RecentGamesSummaryDialogFragment<T extends ViewProvider>
    extends BaseBindingFragment<T> implements ComponentManagerOwner {
  private volatile ComponentManager componentManager;

  private ContextWrapper componentContext;

  @Override
  public final Context A() {
    // Null when the base has no context and the flag is false; the flag stays false until the
    // wrapper is built.
    if (super.A() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  public final void initComponentContext() {
    // The wrapper and flag are set once and never rebuilt, even after detach.
    if (componentContext == null) {
      componentContext = new HostContext(super.A(), this);
      disableGetContextFix = AppServices.shouldDisableGetContextFix(super.A());
    }
  }

  private boolean disableGetContextFix;

  public final void injectIfNeeded() {
    if (!injected) {
      // Set first so injection runs only once per instance.
      injected = true;
      RecentGamesSummaryDialogFragment_GeneratedInjector injector =
          ((RecentGamesSummaryDialogFragment_GeneratedInjector) generatedComponent());
      RecentGamesSummaryDialogFragment fragment = ((RecentGamesSummaryDialogFragment) this);
      // Both fields come from singleton-scoped providers.
      fragment.libraryLibrary = ((LibraryManager) ((FragmentCImpl) injector).singletonComponent.libraryProvider.get());
      fragment.championLibrary = ((ChampionRepository) ((FragmentCImpl) injector).singletonComponent.repositoryProvider.get());
    }
  }

  private final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    // Creates the manager once under the lock; the volatile field makes it visible to other
    // threads.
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
    // A second attach must resolve to the same activity as the existing wrapper, or the check
    // throws.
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
    // Inflated views get a context wrapping this fragment.
    return inflater.cloneInContext(new HostContext(inflater, this));
  }
}
