/*
 * Connects the offline download fragment to the dependency-injection component and wraps its
 * context. The first time it is needed, it creates a HostContext around the framework context, and
 * getContext returns that wrapper instead of the plain context. The layout inflater is also cloned
 * onto a fresh HostContext. The component manager is created lazily under double-checked locking,
 * and each onAttach overload runs its injection step at most once per instance. onAttach(Activity)
 * also checks that the fragment is not reattached to a different activity.
 */
package com.dormetec.fenteria.offline;

import app.ui2.BaseBindingFragment2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import components.ComponentManagerOwner;

import app.build.ui.FragmentCImpl;

import app.platform.ComponentManager;
import app.platform.HostContext;

import services.AppServices;

import dagger.hilt.internal.Preconditions;

import view.ViewProvider;

public abstract class Hilt_OfflineDownloadFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements ComponentManagerOwner {
    /**
     * Null until ensureComponentManager first runs, and reused after that, so it keeps wrapping
     * the base context it first saw.
     */
    public HostContext componentManager;
    public volatile ComponentManager componentHolder;
    /**
     * Set together with componentManager, and lets getContext keep returning the wrapper once the
     * framework context has become null.
     */
    public boolean hasActivityContext;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(new HostContext(inflater, this));
    }

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new HostContext(super.getContext(), this);
            this.hasActivityContext = AppServices.shouldReturnContext(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no framework context and none was ever recorded, as
        // happens before the first attach, when the flag is still false.
        if (super.getContext() == null && !this.hasActivityContext) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        HostContext contextWrapper = this.componentManager;
        // When a wrapper already exists, the new activity must be the one it wraps, otherwise
        // checkState throws IllegalStateException.
        Preconditions.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        // The flag is set before the component is fetched, so a later attach through either
        // overload skips this step.
        if (!this.injected) {
            this.injected = true;
            FragmentCImpl offlineDownloadComponent = (FragmentCImpl) generatedComponent();
            OfflineDownloadFragment offlineDownloadFragment = (OfflineDownloadFragment) this;
            offlineDownloadComponent.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            FragmentCImpl offlineDownloadComponent = (FragmentCImpl) generatedComponent();
            OfflineDownloadFragment offlineDownloadFragment = (OfflineDownloadFragment) this;
            offlineDownloadComponent.getClass();
        }
    }

    @Override // component.ComponentManagerOwner
    public final Object generatedComponent() {
        // The volatile field is read without the lock and checked again inside it, so concurrent
        // callers create only one ComponentManager.
        if (this.componentHolder == null) {
            synchronized (this.lock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new ComponentManager(this);
                }
            }
        }
        return this.componentHolder.generatedComponent();
    }
}
