/*
 * Base class that connects EsportsPlayerFragment to a Hilt component. The component manager is
 * built lazily, the fragment's context and layout inflater are wrapped in a HostContext tied to
 * this fragment, and dependencies are filled in when the fragment attaches. Call order matters:
 * each onAttach runs ensureComponentContext before injectMembers, so the wrapped context exists
 * before injection. The subclass fields lolHelper and libraryHelper are set only from the first
 * onAttach onward.
 */
package com.dormetec.fenteria.esports.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import services.AppServices;
import components.ComponentManagerOwner;
import app.ui3.ColorRamp;
import app.build.ui.FragmentCImpl;
import app.build.StaticDataLoader;
import app.platform.ComponentManager;
import app.platform.HostContext;
import app.ui2.BaseBindingFragment2;
import dagger.hilt.internal.Preconditions;
import view.ViewProvider;

public abstract class Hilt_EsportsPlayerFragment<T extends ViewProvider>
    extends BaseBindingFragment2<T> implements ComponentManagerOwner {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private volatile ComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Double-checked locking: the volatile field and the lock ensure at most one ComponentManager is
   * made even if threads race, and later calls skip the lock.
   */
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
    // Returns null while the fragment has no context of its own, unless the flag read in
    // ensureComponentContext turns this check off; that flag stays false until
    // ensureComponentContext first runs.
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
    // Throws if a wrapped context already exists for a different activity, so one instance is not
    // reattached to a new host while holding the old context.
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
    // The flag limits injection to one run, even when both onAttach overloads run for the same
    // attach.
    if (!injected) {
      injected = true;
      EsportsPlayerFragment_GeneratedInjector injector = (EsportsPlayerFragment_GeneratedInjector) generatedComponent();
      EsportsPlayerFragment fragment = (EsportsPlayerFragment) this;
      FragmentCImpl fragmentCImpl = (FragmentCImpl) injector;
      fragment.lolHelper = (ColorRamp) fragmentCImpl.activityComponent.provider.get();
      fragment.libraryHelper = (StaticDataLoader) fragmentCImpl.singletonComponent.daoProvider.get();
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new HostContext(inflater, this));
  }
}
