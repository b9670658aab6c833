/*
 * Hilt base for ChampionInfoFragment. Either onAttach overload creates a component context wrapper
 * once and then injects once, setting itemLibrary from the cache provider on the singleton
 * component. generatedComponent reads a component manager that is built lazily under
 * componentManagerLock. getContext, the inflater and the view model factory all go through that
 * component.
 */
package com.dormetec.fenteria.encyclopedia.championinfo;

import app.build.ui.FragmentCImpl;
import app.items.ItemDatabase;
import app.platform.ComponentManager;
import app.ui2.BaseBindingFragment2;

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

public abstract class Hilt_ChampionInfoFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements GeneratedComponentManagerHolder {
    /**
     * Null until initializeComponentContext first runs, and that method does not replace it once
     * it is set.
     */
    public ContextWrapper componentContext;

    /**
     * While this is false, getContext returns null before attach, and initializeComponentContext
     * sets it back to false whenever it builds the wrapper.
     */
    public boolean disableGetContextFix;

    /**
     * Volatile, so the double-checked creation in componentManager() hands other threads a fully
     * built manager.
     */
    public volatile ComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public Context getContext() {
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper hostContext = this.componentContext;
        // The first attach passes because the wrapper is still null; a later attach must find the
        // same activity behind the wrapper or checkState throws.
        Preconditions.checkState(hostContext == null || FragmentComponentManager.findActivity(hostContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final ComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    // Checked again inside the lock, so two racing threads create only one
                    // manager; the volatile field lets later callers skip the lock.
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the default one, so view models come from this fragment's
        // component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Unlike getContext, this wrapper is built around the inflater, so views inflated here see
        // the component context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = false;
        }
    }

    public final void inject() {
        // inject runs on every attach, and without this flag itemLibrary would be fetched and
        // reassigned each time.
        if (this.injected) {
            return;
        }
        this.injected = true;
        // The generated component must be a FragmentCImpl; the item database is then read from its
        // singleton component's cache provider.
        FragmentCImpl fragmentCImpl = (FragmentCImpl) generatedComponent();
        ((ChampionInfoFragment) this).itemLibrary = (ItemDatabase) fragmentCImpl.singletonComponent.cacheProvider.get();
    }
}
