/*
 * Base fragment that wires dependency injection into AllMyBuildsFragment. The first attach wraps
 * the host context in a HostContext and then fills three subclass fields from singleton-scoped
 * providers, once per instance. The generated component comes from a ComponentManager created
 * lazily under a lock and is cast to FragmentCImpl to reach those providers. getContext and the
 * layout inflater expose the wrapped context, and the view model factory goes through Hilt's
 * DefaultViewModelFactories.
 */
package com.dormetec.fenteria.mybuild;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;
import app.champions.ChampionRepository;
import app.items.ItemDatabase;
import app.platform.ComponentManager;
import app.platform.HostContext;
import app.ui2.BaseBindingFragment2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import services.AppServices;

import com.dormetec.fenteria.library.LibraryManager;

import components.ComponentManagerOwner;

import view.ViewProvider;

public abstract class Hilt_AllMyBuildsFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements
        ComponentManagerOwner {
    /**
     * Built on first need by initComponentContext and kept for the fragment's lifetime.
     */
    private ContextWrapper componentContext;
    /**
     * Taken from AppServices when the context is first wrapped; while false, a null host context
     * makes getContext return null.
     */
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    /**
     * Volatile so the double-checked lock below publishes a fully constructed manager.
     */
    private volatile ComponentManager componentManager;
    /**
     * Stops a second onAttach call from injecting the fields again.
     */
    private boolean injected = false;

    @Override
    public final Context getContext() {
        // Without a host and with the fix not disabled, callers get null rather than the cached
        // wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // A repeat attach must be to the activity behind the cached wrapper; any other activity
        // fails the check.
        Preconditions.checkState(
                contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initComponentContext();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        // The outer check avoids locking after creation; the inner check keeps two threads from
        // both building a manager.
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory serves injected view models and falls back to the superclass default for
        // others.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle s) {
        LayoutInflater inflater = super.onGetLayoutInflater(s);
        // Inflated views get the HostContext through the cloned inflater.
        return inflater.cloneInContext(new HostContext(inflater, this));
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            // Wraps the host context only when no wrapper exists yet.
            componentContext = new HostContext(super.getContext(), this);
            disableGetContextFix = AppServices.isGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        if (!injected) {
            // Marked done before casting, so injection is never retried by later attaches.
            injected = true;
            AllMyBuildsFragment_GeneratedInjector fragmentComponentManager =
                    (AllMyBuildsFragment_GeneratedInjector) this.generatedComponent();
            AllMyBuildsFragment castedFragment = (AllMyBuildsFragment) this;

            // The component must be a FragmentCImpl; its singletonComponent exposes the providers
            // used below.
            FragmentCImpl fragmentCImpl =
                    (FragmentCImpl) fragmentComponentManager;
            SingletonCImpl singletonCImpl = fragmentCImpl.singletonComponent;

            // Fields are written directly on the concrete AllMyBuildsFragment, so only that class
            // may extend this one.
            castedFragment.libraryManager = (LibraryManager) singletonCImpl.libraryProvider.get();
            castedFragment.championLibrary = (ChampionRepository) singletonCImpl.repositoryProvider.get();
            castedFragment.itemLibrary = (ItemDatabase) singletonCImpl.cacheProvider.get();
        }
    }
}
