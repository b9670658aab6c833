/*
 * Connects PlayerInfographicsFragment to its component and gives it a context bound to that
 * component. Each onAttach overload wraps the host context in a HostContext through
 * initComponentContext and then runs injectIfNeeded. injectIfNeeded resolves the component once
 * per instance and casts this to the concrete fragment. The ComponentManager is built lazily under
 * a lock and shared by all later generatedComponent calls. getContext returns the wrapper rather
 * than the raw host context.
 */
package com.dormetec.fenteria.player.infographics;

import observers.PlayerInfographicsComponent;

import app.ui2.BaseBindingFragment2;
import dagger.hilt.internal.Preconditions;
import components.ComponentManagerOwner;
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
 * The casts in onAttach fail for any subclass other than PlayerInfographicsFragment.
 */
public abstract class Hilt_PlayerInfographicsFragment<T extends ViewProvider>
    extends BaseBindingFragment2<T> implements ComponentManagerOwner {
  /**
   * Volatile so the manager built inside the lock is seen complete by threads reading outside it.
   */
  private volatile ComponentManager componentManager;

  private ContextWrapper componentContext;

  /**
   * Decides whether getContext may keep returning the wrapper after the host context is gone. It
   * is set once, alongside the wrapper.
   */
  private boolean disableGetContextFix;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public Context getContext() {
    // After detach, super.getContext() is null, and the method returns null here unless the saved
    // flag allows the wrapper through.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  public final void initComponentContext() {
    if (componentContext == null) {
      componentContext = new HostContext(super.getContext(), this);
      // Read from the host context only on first wrap, so a later reattach keeps the first answer.
      disableGetContextFix = AppServices.shouldDisableGetContextFix(super.getContext());
    }
  }

  public final void injectIfNeeded() {
    if (!injected) {
      // Set first, so that calling both onAttach overloads, or reattaching, resolves the component
      // only once.
      injected = true;
      PlayerInfographicsComponent component = (PlayerInfographicsComponent) generatedComponent();
      PlayerInfographicsFragment fragment = (PlayerInfographicsFragment) this;
    }
  }

  @Override
  public final Object generatedComponent() {
    // Second check inside the lock: two threads can both see null above, but only one creates the
    // manager.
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
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before initComponentContext, so the check sees only a wrapper left from an earlier
    // attach. On the first attach it is null and the check passes.
    ContextWrapper componentContext = this.componentContext;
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
    // The cloned inflater carries a HostContext wrapping the original inflater and this fragment,
    // so views it inflates get that context.
    return inflater.cloneInContext(new HostContext(inflater, this));
  }
}
