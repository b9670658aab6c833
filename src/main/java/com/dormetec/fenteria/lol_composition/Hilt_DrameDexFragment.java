/*
 * Wraps the fragment's context in a HostContext made on first need and returns that same object
 * from getContext afterwards. Each attach checks that the host activity has not changed, then runs
 * initComponentContext before injectFragment. Injection needs generatedComponent, which builds the
 * manager on its first call. The inflater is handled apart from that shared context, getting its
 * own wrapper on every call.
 */
package com.dormetec.fenteria.lol_composition;

import app.champions.ChampionRepository;

import composition.LolCompositionFragmentInjector;

import app.build.ui.FragmentCImpl;

import app.ui2.BaseBindingFragment2;

import app.platform.ComponentManager;
import app.platform.HostContext;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import components.ComponentManagerOwner;
import services.AppServices;
import view.ViewProvider;

/**
 * Hilt base for DrameDexFragment. It owns the component context, the lazily built component
 * manager and one-time field injection.
 */
public abstract class Hilt_DrameDexFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements ComponentManagerOwner {
    /**
     * Null until initComponentContext first runs; after that getContext returns this same object.
     */
    public HostContext componentContext;
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set from AppServices.isGetContextFixDisabled when componentContext is built. When true,
     * getContext keeps returning componentContext even after super.getContext() becomes null.
     */
    public boolean hasBaseContext;
    /**
     * Set before the repository lookup, so any later onAttach call skips injection.
     */
    public boolean injectionDone = false;

    @Override
    public final Context getContext() {
        // A null from super means there is no host; null is returned then only while
        // hasBaseContext is false.
        if (super.getContext() == null && !this.hasBaseContext) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean z = true;
        // The check passes when no componentContext exists yet or when its activity is the one now
        // passed. A later attach to a different activity makes checkState fail with the message
        // below.
        if (!(this.componentContext == null || ComponentManager.findActivity(this.componentContext) == activity)) {
            z = false;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectFragment();
    }

    @Override
    public final void onAttach(Context context) {
        // In AndroidX, super.onAttach(context) can call the Activity overload, so both overloads
        // may run on one attach; injectionDone keeps injection to a single run.
        super.onAttach(context);
        initComponentContext();
        injectFragment();
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            // Needs a non-null super.getContext() the first time. Both overloads call this only
            // after super.onAttach, and getContext returns early while no base context exists.
            this.componentContext = new HostContext(super.getContext(), this);
            this.hasBaseContext = AppServices.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater f0 = super.onGetLayoutInflater(bundle);
        // Each call wraps the inflater from super in a fresh HostContext, not in the cached
        // componentContext.
        return f0.cloneInContext(new HostContext(f0, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field makes a manager written inside the lock
        // visible to callers that skip it, and the second null check stops two threads from each
        // building one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the factory from super, so view models go through Hilt
        // with super's factory as the base.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void injectFragment() {
        if (!this.injectionDone) {
            this.injectionDone = true;
            ((DrameDexFragment) this).championLibrary = (ChampionRepository) ((FragmentCImpl) ((LolCompositionFragmentInjector) generatedComponent())).singletonComponent.repositoryProvider.get();
        }
    }
}
