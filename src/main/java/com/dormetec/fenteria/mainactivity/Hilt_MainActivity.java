package com.dormetec.fenteria.mainactivity;

import app.settings.ActivityInjector;

import com.dormetec.fenteria.activity.abs.BaseActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt base for MainActivity. It holds the lazily built component manager and the holder of the
 * activity-retained SavedStateHandle.
 */
public abstract class Hilt_MainActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;
    public SavedStateHandleHolder viewModel;

    public Hilt_MainActivity() {
        addOnContextAvailableListener(new ActivityInjector(this, 2));
    }

    public final ActivityComponentManager getComponentManager() {
        // Volatile plus a second check under the lock means only one manager is ever constructed.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ActivityComponentManager componentManager() {
        return getComponentManager();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Skipped entirely when the application holds no Hilt component. In that case viewModel
        // stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.viewModel = holder;
            // The extras are set only while the holder has none. A value set by an earlier
            // activity instance is kept.
            if (holder.isInvalid()) {
                holder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.viewModel;
        if (holder != null) {
            // Cleared on destroy so the holder, which outlives this activity, stops pointing at
            // its value.
            holder.clear();
        }
    }
}
