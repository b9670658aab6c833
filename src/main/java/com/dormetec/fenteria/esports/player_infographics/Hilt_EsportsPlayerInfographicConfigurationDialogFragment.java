/*
 * Base class that connects the infographic configuration dialog to a Hilt component without
 * injecting any fields. The component manager is made lazily, and the fragment's context and
 * layout inflater are wrapped in a HostContext bound to this fragment. Each onAttach overload
 * first ensures the wrapped context, then checks the component's injector type once. Unlike the
 * other Hilt bases here, this step sits inline in both overloads rather than in a shared method.
 */
package com.dormetec.fenteria.esports.player_infographics;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import services.AppServices;
import components.ComponentManagerOwner;
import app.platform.ComponentManager;
import app.platform.HostContext;
import app.ui2.BaseBindingFragment;
import dagger.hilt.internal.Preconditions;
import view.ViewProvider;

public abstract class Hilt_EsportsPlayerInfographicConfigurationDialogFragment<T extends ViewProvider>
    extends BaseBindingFragment<T> implements ComponentManagerOwner {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private volatile ComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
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
    // Reports no context while the fragment has none of its own, unless ensureComponentContext has
    // read the flag that turns this check off.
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
    // Throws if this fragment is reattached to an activity other than the one its wrapped context
    // already points to.
    Preconditions.checkState(wrappedContext == null || ComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not "
                    + "be retained.");
    ensureComponentContext();
    if (!injected) {
      injected = true;
      // The cast throws ClassCastException if the component does not implement the injector
      // interface.
      EsportsPlayerInfographicConfigurationDialogFragment_GeneratedInjector injector =
          (EsportsPlayerInfographicConfigurationDialogFragment_GeneratedInjector) generatedComponent();
      // Nothing to inject; only checks that the component is present.
      injector.getClass();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    // The injected flag limits this check to one run when both overloads run for one attach.
    if (!injected) {
      injected = true;
      EsportsPlayerInfographicConfigurationDialogFragment_GeneratedInjector injector =
          (EsportsPlayerInfographicConfigurationDialogFragment_GeneratedInjector) generatedComponent();
      // Nothing to inject; only checks that the component is present.
      injector.getClass();
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater see the HostContext rather than the inflater's plain
    // context.
    return inflater.cloneInContext(new HostContext(inflater, this));
  }
}
