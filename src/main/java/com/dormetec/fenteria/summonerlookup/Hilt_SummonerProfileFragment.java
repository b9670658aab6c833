/*
 * Hilt base for SummonerProfileFragment that builds its context wrappers through Hilt's
 * FragmentComponentManager and exposes its ComponentManager via componentManager() as a
 * GeneratedComponentManagerHolder. Attaching wraps the host context and then, once per instance,
 * sets three fields. lolHelper is a new LolCatalyst, while libraryManager and challengeLibrary
 * come from the singleton libraryProvider and gameDataProvider.
 */
package com.dormetec.fenteria.summonerlookup;

import app.ui2.BaseBindingFragment2;
import app.challenges.ChallengeCatalog;
import app.build.ui.FragmentCImpl;
import app.platform.ComponentManager;
import com.dormetec.fenteria.library.LibraryManager;
import common.LolCatalyst;
import view.ViewProvider;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_SummonerProfileFragment<T extends ViewProvider>
    extends BaseBindingFragment2<T> implements GeneratedComponentManagerHolder {
  private volatile ComponentManager componentManager;

  private ContextWrapper componentContext;

  @Override
  public Context getContext() {
    // disableGetContextFix is only ever assigned false, so this returns null whenever the host
    // context is null, before attach or after detach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  public final void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = false;
    }
  }

  private boolean disableGetContextFix;

  public final void injectIfNeeded() {
    if (!injected) {
      injected = true;
      // The same component object is cast both to this injector type and to FragmentCImpl, so it
      // must implement both.
      SummonerProfileFragment_GeneratedInjector injector =
          ((SummonerProfileFragment_GeneratedInjector) generatedComponent());
      SummonerProfileFragment fragment = ((SummonerProfileFragment) this);
      // The activity-scoped game helper is built on the activity the component holds (the activity
      // component's provider id 0 is the ColorRamp other screens name lolHelper).
      fragment.lolHelper = new LolCatalyst(((FragmentCImpl) injector).activityComponent.activity);
      fragment.libraryManager = ((LibraryManager) ((FragmentCImpl) injector).singletonComponent.libraryProvider.get());
      fragment.challengeLibrary = ((ChallengeCatalog) ((FragmentCImpl) injector).singletonComponent.gameDataProvider.get());
    }
  }

  private final Object componentManagerLock = new Object();

  @Override
  public final ComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private boolean injected = false;

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the superclass factory to DefaultViewModelFactories, which returns the factory used
    // for this fragment's view models.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Fails with this message if an earlier attach built the wrapper on another activity, as found
    // by FragmentComponentManager.findActivity.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    // This overload and onAttach(Activity) can both run for one attach. The null check on the
    // wrapper and the injected flag keep the second pass harmless.
    super.onAttach(context);
    initComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Builds a fresh inflater with LayoutInflater.from over a FragmentComponentManager wrapper of
    // the framework inflater and this fragment, instead of cloning the incoming inflater.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
