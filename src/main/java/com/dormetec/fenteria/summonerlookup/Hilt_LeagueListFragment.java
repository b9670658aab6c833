/*
 * Hilt base for LeagueListFragment. Each onAttach overload wraps the host context in a HostContext
 * tied to this fragment and then, once, sets lolHelper from the provider on the component's
 * activityComponent rather than a singleton one. A lazily made ComponentManager serves both
 * injection and generatedComponent.
 */
package com.dormetec.fenteria.summonerlookup;

import app.ui2.BaseBindingFragment2;
import dagger.hilt.internal.Preconditions;
import components.ComponentManagerOwner;
import app.ui3.ColorRamp;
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

public abstract class Hilt_LeagueListFragment<T extends ViewProvider>
    extends BaseBindingFragment2<T> implements ComponentManagerOwner {
  private volatile ComponentManager componentManager;

  private ContextWrapper componentContext;

  @Override
  public Context getContext() {
    // Returns null while there is no host context and the flag has not been set true. If the flag
    // came back true, the wrapper from the first attach is still returned after detach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  public final void initComponentContext() {
    if (componentContext == null) {
      componentContext = new HostContext(super.getContext(), this);
      disableGetContextFix = AppServices.shouldDisableGetContextFix(super.getContext());
    }
  }

  private boolean disableGetContextFix;

  public final void injectIfNeeded() {
    if (!injected) {
      injected = true;
      // The component object must implement both this injector type and FragmentCImpl, since the
      // same object is cast to each.
      LeagueListFragment_GeneratedInjector injector =
          ((LeagueListFragment_GeneratedInjector) generatedComponent());
      LeagueListFragment fragment = ((LeagueListFragment) this);
      fragment.lolHelper = ((ColorRamp) ((FragmentCImpl) injector).activityComponent.provider.get());
    }
  }

  private final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      // The lock is only taken while the volatile field is null, and the re-check inside it stops
      // a second manager from being created.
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
    // Fails with this message if an earlier attach built the wrapper on a different activity. The
    // local copy reads the field once for the check.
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
    // Views inflated by this fragment get a clone of the framework inflater whose context is a
    // HostContext over that inflater and this fragment.
    return inflater.cloneInContext(new HostContext(inflater, this));
  }
}
