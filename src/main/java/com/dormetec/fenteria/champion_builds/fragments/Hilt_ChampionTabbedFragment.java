/*
 * Base for ChampionTabbedFragment that wraps its context in a HostContext, creates a
 * ComponentManager on demand, and on attach fills four fields from the singleton component:
 * favourites store, library manager, champion repository and the free-champion store from
 * settingsStore. Each onAttach overload runs initializeComponentContext before injectFragment,
 * since injection needs the component, which getContext and the inflater also rely on. The
 * injected flag limits injection to one run per fragment instance.
 */
package com.dormetec.fenteria.champion_builds.fragments;

import app.ui2.BaseBindingFragment2;
import view.ViewProvider;
import app.champions.ChampionRepository;
import com.dormetec.fenteria.library.LibraryManager;
import app.ui3.FreeChampionStore;
import components.ComponentManagerOwner;
import app.build.ui.FavoritesStore;
import app.build.ui.FragmentCImpl;
import app.build.ui.SingletonCImpl;
import entrypoints.ChampionTabbedEntryPoint;
import app.platform.ComponentManager;
import app.platform.HostContext;
import services.AppServices;
import colors.ColorUtils;
import app.util3.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_ChampionTabbedFragment<T extends ViewProvider> extends BaseBindingFragment2<T> implements ComponentManagerOwner {
    /**
     * The wrapper handed out by getContext and checked in onAttach(Activity); set only once, on
     * first need.
     */
    public HostContext componentContext;

    /**
     * Records whether the base context passed AppServices.isHiltContext; lets getContext return
     * the wrapper when the base context is null.
     */
    public boolean hasComponentContext;

    public volatile ComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Example: before any attach, super.getContext() is null and the flag is false, so the
        // caller gets null instead of a wrapper around null.
        if (super.getContext() == null && !hasComponentContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        HostContext wrapper = componentContext;
        // An earlier wrapper must belong to the activity now attaching; a different activity makes
        // checkState fail with the message.
        AppUtils.checkState(wrapper == null || ComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        injectFragment();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation: the lock is taken only while the manager is still null, and the
        // inner check keeps a second thread from replacing one already built.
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
        return ColorUtils.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive a HostContext built from the parent inflater and this fragment.
        return cloneInContext.cloneInContext(new HostContext(cloneInContext, this));
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = new HostContext(super.getContext(), this);
            hasComponentContext = AppServices.isHiltContext(super.getContext());
        }
    }

    // Injects the fragment's dependencies only once
    public final void injectFragment() {
        if (!injected) {
            // Marked before the casts and provider calls, so a failure there is not retried on a
            // later attach.
            injected = true;
            ChampionTabbedEntryPoint entryPoint = (ChampionTabbedEntryPoint) generatedComponent();
            ChampionTabbedFragment championTabbedFragment = (ChampionTabbedFragment) this;
            SingletonCImpl singletonComponent = ((FragmentCImpl) entryPoint).singletonComponent;
            championTabbedFragment.favouritesManager = (FavoritesStore) singletonComponent.serviceProvider.get();
            championTabbedFragment.libraryManager = (LibraryManager) singletonComponent.libraryProvider.get();
            championTabbedFragment.championLibrary = (ChampionRepository) singletonComponent.repositoryProvider.get();
            championTabbedFragment.mainPreferences = (FreeChampionStore) singletonComponent.settingsStore.get();
        }
    }
}
