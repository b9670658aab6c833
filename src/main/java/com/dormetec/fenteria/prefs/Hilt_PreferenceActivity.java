/*
 * Gives PreferenceActivity its activity-level component and ties its saved-state holder to the
 * activity's lifetime. The constructor registers an ActivityInjector to run once a context is
 * available. ActivityComponentManager is created lazily under a lock and shared by
 * componentManager and generatedComponent. onCreate fetches the SavedStateHandleHolder and fills
 * its extras when it reports invalid; onDestroy clears it.
 */
package com.dormetec.fenteria.prefs;

import app.settings.ActivityInjector;

import com.dormetec.fenteria.activity.abs.BaseActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_PreferenceActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked creation in activityComponentManager publishes a complete
   * manager.
   */
  public volatile ActivityComponentManager componentManager;
  public final Object componentManagerLock = new Object();
  public boolean injected = false;
  public SavedStateHandleHolder retainedViewModel;

  public Hilt_PreferenceActivity() {
    // Registered in the constructor so the listener is in place before onCreate makes the context
    // available.
    addOnContextAvailableListener(new ActivityInjector(this, 0));
  }

  /**
   * @return the component manager for this activity, created on first use
   */
  public final ActivityComponentManager activityComponentManager() {
    if (componentManager == null) {
      // The lock and second null check keep concurrent first callers from creating two managers.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final ActivityComponentManager componentManager() {
    return activityComponentManager();
  }

  @Override
  public final Object generatedComponent() {
    return activityComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is fetched only when the Application is itself a component holder. Otherwise
    // retainedViewModel stays null and onDestroy skips clearing.
    if (getApplication() instanceof GeneratedComponentManager) {
      this.retainedViewModel = activityComponentManager().getSavedStateHandleHolder();
      if (retainedViewModel.isInvalid()) {
        // An invalid holder is given this activity's default view-model creation extras before
        // use.
        retainedViewModel.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (retainedViewModel != null) {
      retainedViewModel.clear();
    }
  }
}
